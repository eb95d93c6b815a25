package unnamed;

public class NativeBridge {

    @ClassRetention
    private final long nativePointer;

    /**
     * The pointer is assigned before u() runs and never changes afterwards.
     */
    NativeBridge(long nativePointer) {
        this.nativePointer = nativePointer;
        this.u();
    }

    private native void u();
    public native int a();
    public native int a(String name, NativeEventCallbacks callbacks);
    public native int a(String scope, String name, NativeEventCallbacks callbacks);
    public native int a(String key, String name, String value, String type, String extra, byte[] data);
    public native int a(String key, String name, String value, String type, boolean enabled);
    public native int a(String key, String name, String value, String type, byte[] data);
    public native String a(int id, String name);
    public native String a(int id, String key, String name, String value, String type, String extra, String text, boolean enabled);
    public native String a(long handle, int id);
    public native String a(String text);
    public native void a(int id);
    public native void a(int id, int value);
    public native void a(int id, String name, int value);
    public native void a(int id, String name, String value, int count, boolean enabled);
    public native void a(int id, String key, String name, String value, String type, String extra, String text, String title, String url, boolean enabled);
    public native void a(int id, String name, boolean enabled, NativeStringCallbacks callbacks);
    public native void a(int id, String name, String[] values, int count);
    public native void a(long start, long end);
    public native void a(SyncHandler handler);
    public native void a(QueryHandler handler, int id);
    public native void a(StreamHandler handler);
    public native void a(IndexHandler handler);
    public native void a(RecordHandler handler);
    public native void a(Notifier notifier);
    public native void a(Batch batch);
    public native void a(Probe probe);
    public native void a(NativeCallbacks callbacks, ScanCallback scanCallback);
    public native void a(NativeDataCallbacks callbacks, int version);
    public native void a(NativeSimpleCallbacks callbacks);
    public native void a(String key, String name, String value);
    public native void a(String key, String name, String value, String type);
    public native void a(String key, String name, String value, String type, boolean enabled, boolean visible, String extra, byte[] data);
    public native void a(String key, String name, String value, boolean enabled, boolean visible, String extra, byte[] data);
    public native void a(boolean enabled);
    public native void a(byte[] data, int offset, int length, int flags);
    public native boolean a(long handle);
    public native int b(String scope, String name, NativeEventCallbacks callbacks);
    public native long b(long value);
    public native String b(int id);
    public native String b(int id, String name);
    public native void b(int id, String name, String value, int count, boolean enabled);
    public native void b(int id, String name, boolean enabled, NativeStringCallbacks callbacks);
    public native void b(RecordHandler handler);
    public native void b(String key, String name, String value);
    public native int[] b();
    public native int c(String scope, String name, NativeEventCallbacks callbacks);
    public native String c(int id);
    public native String c(int id, String name);
    public native void c();
    public native void c(long value);
    public native String d(int id);
    public native int[] d();
    public native String e(int id);
    public native int[] e();
    public native String f(int id);
    public native void f();
    public native int g();
    public native boolean g(int id);
    public native void h();
    public native boolean h(int id);
    public native void i();
    public native void i(int id);
    public native String j(int id);
    public native void j();
    public native String k(int id);
    public native void k();
    public native String l(int id);
    public native void l();
    public native int m();
    public native String m(int id);
    public native String n(int id);
    public native void n();
    public native void o();
    public native boolean o(int id);
    public native boolean p();
    public native boolean p(int id);
    public native int q();
    public native void q(int id);
    public native String r(int id);
    public native byte[] r();
    public native String s(int id);
    public native boolean s();
    public native String t(int id);
    public native void t();
    public native long u(int id);
    public native String v(int id);
    public native void w(int id);
    public native long x(int id);
    public native boolean y(int id);
    public native void z(int id);
}
