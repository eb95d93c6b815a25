/*
 * Hit-test result for one region of a ScrollView2 page, built from a type code, texts, flags and
 * bounds. The type code 0 means none, 2 link, 3 image, 4 both link and image, and 5 form field; a
 * region never reports video. primaryText holds the link URL for links and the field text for form
 * fields, while secondaryText holds the image URL. Getters return null when the region's kind does
 * not match.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;

final class RegionInfo implements HitTestInfo
{
        final ScrollView2 owner;
        /**
         * Codes other than 0, 2, 3, 4 and 5 make every kind check false.
         */
        private final int type;
        private final String label;
        private final String primaryText;
        private final String secondaryText;
        private final String extra;
        /**
         * Bit 0x4 marks a multiline field and 0x8 a password field; both count only for type 5.
         */
        private final int flags;
        /**
         * getBounds hands out copies, so callers cannot change this stored rectangle.
         */
        private final Rect bounds;
        
        RegionInfo(final ScrollView2 owner, final int type, final String label, final String primaryText, final String secondaryText, final String extra, final int flags, final Rect bounds) {
            super();
            this.owner = owner;
            this.type = type;
            this.label = label;
            this.primaryText = primaryText;
            this.secondaryText = secondaryText;
            this.extra = extra;
            this.flags = flags;
            this.bounds = bounds;
        }
        
        @Override
        public final BrowserUi getOwner() {
            return this.owner;
        }
        
        @Override
        public final boolean isLink() {
            // Type 4 counts as both a link and an image.
            return this.type == 2 || this.type == 4;
        }
        
        @Override
        public final boolean isImage() {
            return this.type == 3 || this.type == 4;
        }
        
        @Override
        public final boolean isVideo() {
            return false;
        }
        
        @Override
        public final boolean isFormField() {
            return this.type == 5;
        }
        
        @Override
        public final boolean isNone() {
            return this.type == 0;
        }
        
        @Override
        public final boolean hasFieldText() {
            // A form field with null or empty text reports no field text.
            return this.isFormField() && !TextUtils.isEmpty(this.primaryText);
        }
        
        @Override
        public final String getLabel() {
            return this.label;
        }
        
        @Override
        public final boolean isMultiline() {
            // flags 0xC on a form field is both multiline and password; on a link, the same flags
            // give false.
            return this.isFormField() && (this.flags & 0x4) != 0x0;
        }
        
        @Override
        public final boolean isPassword() {
            return this.isFormField() && (this.flags & 0x8) != 0x0;
        }
        
        @Override
        public final boolean isHittable() {
            // Hit-test the centre of the region in content coordinates
            final int[] array = { this.bounds.centerX(), this.bounds.centerY() };
            // The centre is converted in place, then checked against the visible content area.
            this.owner.getGestureController().toViewCoords(array);
            return this.owner.isInContent(array[0], array[1]);
        }
        
        @Override
        public final String getFieldText() {
            String primaryText;
            if (!this.hasFieldText()) {
                primaryText = null;
            }
            else {
                primaryText = this.primaryText;
            }
            return primaryText;
        }
        
        @Override
        public final String getImageUrl() {
            String secondaryText;
            if (this.isImage()) {
                secondaryText = this.secondaryText;
            }
            else {
                secondaryText = null;
            }
            return secondaryText;
        }
        
        @Override
        public final String getExtra() {
            return this.extra;
        }
        
        @Override
        public final String getLinkUrl() {
            // Returns primaryText only for type 2 or 4; for a form field the same text comes from
            // getFieldText instead.
            String primaryText;
            if (this.isLink()) {
                primaryText = this.primaryText;
            }
            else {
                primaryText = null;
            }
            return primaryText;
        }
        
        @Override
        public final Rect getBounds() {
            return new Rect(this.bounds);
        }
 }
