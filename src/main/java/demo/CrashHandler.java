package demo;

/**
 * 处理异常用的
 * 目前仅在MainActivity中创建
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    // The default handler before this one, such as the system's, which logs the crash and ends
    // the process.
    private final Thread.UncaughtExceptionHandler mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();

    /**
     * Set as the default handler in MainActivity.onCreate; the exception goes on to the handler
     * that was the default before, or is printed when there was none.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (mDefaultHandler != null) mDefaultHandler.uncaughtException(thread, ex);
        else ex.printStackTrace();
    }
}
