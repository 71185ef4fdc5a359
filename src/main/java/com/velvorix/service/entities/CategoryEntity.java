/*
 * A holder for a list of ModuleEntity entries, each with a name, file name, code and class name,
 * all strings. Nothing here validates or uses these values. The list stays null until setModules
 * is called, and the getter returns the stored list itself.
 */
package com.velvorix.service.entities;

import java.util.List;

/**
 * The home page's service modules.
 */
public class CategoryEntity {
    private List<ModuleEntity> modules;

    public List<ModuleEntity> getModules() {
        return modules;
    }

    public void setModules(List<ModuleEntity> modules) {
        this.modules = modules;
    }


    /**
     * Static, so each module can be created on its own.
     */
    public static class ModuleEntity {
        private String modulename;
        private String filename;
        private String modulecode;
        /**
         * Stored as text as given; nothing here turns it into a class.
         */
        private String classname;

        public String getModulename() {
            return modulename;
        }

        public void setModulename(String modulename) {
            this.modulename = modulename;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getModulecode() {
            return modulecode;
        }

        public void setModulecode(String modulecode) {
            this.modulecode = modulecode;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

    }
}
