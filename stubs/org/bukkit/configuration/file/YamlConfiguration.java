// Stand-in for Bukkit's YAML configuration.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    @SuppressWarnings("unchecked")
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            // Malformed YAML throws out of here, whereas Bukkit logs it and returns an empty
            // configuration.
            Object loaded = file.isFile() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            if (loaded instanceof Map)
                configuration.root = (Map<String, Object>) loaded;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configuration;
    }
}
