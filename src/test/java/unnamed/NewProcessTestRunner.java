package unnamed;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test method in a sandbox of its own, as a new process. The app keeps its services in
 * static fields and expects its process to end with the browser activity
 * (BrowserActivity.onDestroy kills it), so a second start in the same class loader would find the
 * first one's services, flags and bus registrations. Robolectric shares a sandbox between tests of
 * equal class-loader configuration; naming the method in the configuration makes it differ.
 */
public class NewProcessTestRunner extends RobolectricTestRunner {
    public NewProcessTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("process." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
