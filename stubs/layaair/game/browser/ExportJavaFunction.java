package layaair.game.browser;

/**
 * LayaAir 回调 JS 的替身（stand-in）：把 JS 收到的结果打印成一行。
 */
public class ExportJavaFunction {

    public static void CallBackToJS(Class<?> cls, String method, Object value) {
        System.out.println("CallBackToJS " + cls.getSimpleName() + "." + method + ": " + value);
    }
}
