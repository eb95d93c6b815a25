package unnamed;

/**
 * Sent once the camera has been released.
 */
public class CameraClosedEvent {
}
