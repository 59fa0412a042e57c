package layaair.game.IMarket;

/**
 * LayaAir 引擎运行时代理接口的替身（stand-in）：引擎替身不回调代理，所以没有方法。
 */
public interface IPluginRuntimeProxy {
}
