// Bukkit stand-in: flat YAML settings over defaults, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    final Map<String, Object> values = new LinkedHashMap<>(), defaults = new LinkedHashMap<>();
    boolean copyDefaults;

    public FileConfiguration(InputStream defaults, File file) throws IOException {
        read(this.defaults, defaults);
        if (file.exists()) try (InputStream in = Files.newInputStream(file.toPath())) { read(values, in); }
    }

    static void read(Map<String, Object> to, InputStream in) {
        Map<String, Object> map = new Yaml().load(in);
        if (map != null) to.putAll(map);
    }

    /**
     * Keys are flat here, while Bukkit reads a dotted path as nested sections.
     */
    Object get(String path) { return values.getOrDefault(path, defaults.get(path)); }
    public String getString(String path) { Object v = get(path); return v == null ? null : v.toString(); }
    public boolean getBoolean(String path) { return Boolean.TRUE.equals(get(path)); }
    public void set(String path, Object value) { values.put(path, value); }
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    public FileConfiguration options() { return this; }
    public void copyDefaults(boolean copy) { copyDefaults = copy; }

    public void save(File file) throws IOException {
        Map<String, Object> out = new LinkedHashMap<>();
        if (copyDefaults) out.putAll(defaults);
        out.putAll(values);
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        try (Writer w = Files.newBufferedWriter(file.toPath())) { new Yaml(options).dump(out, w); }
    }
}
