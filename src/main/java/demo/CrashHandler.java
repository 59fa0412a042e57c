package demo;

/**
 * 处理异常用的
 * 目前仅在MainActivity中创建
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Set as the default handler in MainActivity.onCreate; this body does nothing with the
     * exception.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
    }
}
