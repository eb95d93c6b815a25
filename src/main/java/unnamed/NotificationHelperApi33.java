/*
 * NotificationHelperBase variant whose getVersion reports 33; posting and cancelling are inherited
 * unchanged.
 */
package unnamed;

final class NotificationHelperApi33 extends NotificationHelperBase {
    @Override
    public final int getVersion() {
        return 33;
    }
}
