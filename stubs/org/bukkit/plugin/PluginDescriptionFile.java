// Stand-in for Bukkit's plugin.yml reader.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {

    /**
     * Missing keys give the text "null", where Bukkit gives null; authors come only from author.
     */
    private final Map<?, ?> yaml;

    public PluginDescriptionFile(InputStream stream) { this.yaml = (Map<?, ?>) new Yaml().load(stream); }

    public String getMain() { return String.valueOf(this.yaml.get("main")); }

    public String getVersion() { return String.valueOf(this.yaml.get("version")); }

    public String getWebsite() { return String.valueOf(this.yaml.get("website")); }

    public List<String> getAuthors() { return Collections.singletonList(String.valueOf(this.yaml.get("author"))); }

    public Map<?, ?> getCommands() { return (Map<?, ?>) this.yaml.get("commands"); }
}
