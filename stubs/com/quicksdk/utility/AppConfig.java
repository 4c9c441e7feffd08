// Host framework stand-in: the program that loads this plug-in is not rebuilt.
// Values come from quicksdk_config.properties, which the host ships.
package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AppConfig {
	private static AppConfig instance;
	private final Properties values = new Properties();

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
			try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk_config.properties")) {
				instance.values.load(in);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public String getConfigValue(String key) {
		return values.getProperty(key);
	}

	public int getChannelType() {
		return Integer.parseInt(values.getProperty("channel_type"));
	}

	public String getProductCode() {
		return values.getProperty("product_code");
	}
}
