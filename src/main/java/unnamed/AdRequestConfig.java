/*
 * Holds request settings copied field by field from a RequestBuilder at construction and exposes
 * them as final fields. Sets and the map are wrapped in unmodifiable views over the builder's own
 * collections, so they cannot be changed through this object, while Bundles and other values are
 * shared by reference.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import java.util.Collections;
import java.util.Date;
import java.util.Map;
import java.util.Set;

/**
 * Immutable request settings built from a {@link RequestBuilder}.
 */
@KeepAnnotation
public final class AdRequestConfig {
    /** A tag for test devices. */
    public static final String EMULATOR_TAG;

    /**
     * Read-only view of the builder's targeting map; calling put or remove on it throws
     * UnsupportedOperationException.
     */
    public final Map customTargeting;

    /** The request agent. */
    final String requestAgent;

    /** The publisher provided id. */
    final String publisherProvidedId;

    /** The mediation configuration. */
    final MediationConfig mediationConfig;

    /** The request type. */
    final int requestType;

    /** A set of categories we don't want to show ads for. */
    final Set categoryExclusions;

    /**
     * Same Bundle instance the builder holds, not wrapped, so it stays mutable through either
     * reference.
     */
    final Bundle extras;

    final Bundle pluginExtras;

    final Set testDevices;

    final boolean childDirected;

    final boolean manualImpressions;

    final Date birthday;

    final String contentUrl;

    final Location location;

    final int gender;

    final Set keywords;

    /**
     * Constructs a AdRequestConfig.
     */
    public AdRequestConfig(RequestBuilder requestBuilder) {
        // Delegates to the private constructor; the byte argument is never read.
        this(requestBuilder, (byte) 0);
    }

    private AdRequestConfig(RequestBuilder requestBuilder, byte ignored) {
        birthday = requestBuilder.birthday;
        contentUrl = requestBuilder.contentUrl;
        gender = requestBuilder.gender;
        // unmodifiableSet throws NullPointerException on null, so the builder's keyword set must
        // be non-null; the same holds for every wrapped collection below.
        keywords = Collections.unmodifiableSet(requestBuilder.keywords);
        location = requestBuilder.location;
        childDirected = requestBuilder.childDirected;
        extras = requestBuilder.extras;
        customTargeting = Collections.unmodifiableMap(requestBuilder.customTargeting);
        requestAgent = requestBuilder.requestAgent;
        publisherProvidedId = requestBuilder.publisherProvidedId;
        mediationConfig = null;
        requestType = requestBuilder.requestType;
        testDevices = Collections.unmodifiableSet(requestBuilder.testDevices);
        pluginExtras = requestBuilder.pluginExtras;
        categoryExclusions = Collections.unmodifiableSet(requestBuilder.categoryExclusions);
        manualImpressions = requestBuilder.manualImpressions;
    }

    static {
        // Runs once when the class loads, before EMULATOR_TAG is assigned.
        SdkInitializer.initialize();
        EMULATOR_TAG = StringUtils.transform("emulator");
    }
}
