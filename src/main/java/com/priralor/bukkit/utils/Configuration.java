/*
 * Binds a YAML configuration to one file: it is loaded at construction when present, the overloads
 * that take comments store them per dotted path in EConfig, and save() writes the header, then the
 * serialized values with those comments inserted, as UTF-8 bytes after creating parent folders.
 * Header and comments are never read back from the file, so each new instance needs them set again
 * before save().
 */
package com.priralor.bukkit.utils;

import com.priralor.core.utils.IConfiguration;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file that keeps a header and comment lines for its paths. The file is loaded when it
 * exists; save() writes the values, the defaults missing from them included under copyDefaults.
 */
public class Configuration extends YamlConfiguration implements IConfiguration {
	private File file;
	private String[] header = new String[0];
	private EConfig eConfig = new EConfig();

	public Configuration(File file) {
		this.file = file;
		if (file.exists()) {
			try {
				// A failure is only printed; the values stay empty and the next save() overwrites
				// the file.
				load(file);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public File getFile() {
		return file;
	}

	@Override
	public void save() {
		StringBuilder text = new StringBuilder();
		for (String line : header)
			text.append(line.isEmpty() ? "#" : "# " + line).append("\n");
		text.append(eConfig.addComments(saveToString()));
		try {
			if (file.getParentFile() != null) file.getParentFile().mkdirs();
			Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void addDefault(String path, Object value, String... comment) {
		addDefault(path, value);
		// The array replaces any earlier comment for this path, even when no comment was passed.
		eConfig.comments.put(path, comment);
	}

	@Override
	public void createSection(String path, String... comment) {
		set(path, new LinkedHashMap<String, Object>(), comment);
	}

	@Override
	public void setHeader(String... lines) {
		this.header = lines;
	}

	@Override
	public void set(String path, Object value, String... comment) {
		set(path, value);
		eConfig.comments.put(path, comment);
	}

	public EConfig getEConfig() {
		return eConfig;
	}

	/**
	 * Puts each path's comment lines above its key, at the key's indent.
	 */
	public static class EConfig {
		private Map<String, String[]> comments = new HashMap<>();
		private boolean newLinePerKey;

		public void setNewLinePerKey(boolean newLinePerKey) {
			this.newLinePerKey = newLinePerKey;
		}

		public String addComments(String yaml) {
			StringBuilder text = new StringBuilder();
			List<String> keys = new ArrayList<>();
			for (String line : yaml.split("\n")) {
				String key = line.trim();
				int indent = line.length() - key.length();
				if (!key.isEmpty() && !key.startsWith("-") && key.contains(":")) {
					// Depth assumes a two-space indent, and the key stack is cut back to it before
					// this key is pushed. Example: 'message:' gives [message], then '  request:
					// hi' at indent 2 gives [message, request], looked up as message.request. List
					// items and lines without a colon are copied without a comment.
					int depth = indent / 2;
					while (keys.size() > depth) keys.remove(keys.size() - 1);
					keys.add(key.substring(0, key.indexOf(':')));
					// This also comes before the first key, so the output then opens with a blank
					// line.
					if (newLinePerKey && depth == 0) text.append("\n");
					for (String comment : comments.getOrDefault(String.join(".", keys), new String[0]))
						text.append(line, 0, indent).append("# ").append(comment).append("\n");
				}
				// An empty input still yields one newline, because split returns one empty string
				// for it.
				text.append(line).append("\n");
			}
			return text.toString();
		}
	}
}
