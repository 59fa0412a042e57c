package layaair.game.config;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * LayaAir 配置（assets/config.ini）的替身（stand-in）：按行读取 key=value。
 */
public class config {
    private static config instance;
    private final Map<String, String> properties = new HashMap<>();
    // CheckNetwork=0 时不检查网络
    public boolean m_bCheckNetwork = true;

    public static config GetInstance() {
        if (instance == null) {
            instance = new config();
        }
        return instance;
    }

    public void init(InputStream input) {
        properties.clear();
        if (input != null) {
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int index = line.indexOf('=');
                    if (index > 0) {
                        properties.put(line.substring(0, index).trim(), line.substring(index + 1).trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        m_bCheckNetwork = !"0".equals(getProperty("CheckNetwork", "1"));
    }

    public String getProperty(String key, String defaultValue) {
        String value = properties.get(key);
        return value == null ? defaultValue : value;
    }
}
