/*
 * Describes a config file that takes values, defaults, sections and a header with optional comment
 * lines, and can be saved.
 */
package com.priralor.core.utils;

import java.io.File;

public interface IConfiguration {

    File getFile();

    void save();

    void addDefault(String path, Object value, String... comment);

    void createSection(String path, String... comment);

    void setHeader(String... lines);

    void set(String path, Object value, String... comment);

}
