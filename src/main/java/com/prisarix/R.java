package com.prisarix;

/**
 * Wrapper class for accessing resources.
 */
@SuppressWarnings("all")
public final class R {

    private R() {
    }

    public static final class color {
        public static final int black = 0x7f050021;

        public static final int purple_200 = 0x7f0500c3;

        public static final int purple_500 = 0x7f0500c4;

        public static final int purple_700 = 0x7f0500c5;

        public static final int teal_200 = 0x7f0500d3;

        public static final int teal_700 = 0x7f0500d4;

        public static final int white = 0x7f0500d9;

        /**
         * Creates a new instance.
         */
        private color() {
        }
    }

    public static final class drawable {
        public static final int ic_launcher_background = 0x7f070067;

        public static final int ic_launcher_foreground = 0x7f070068;

        /**
         * Creates a new instance.
         */
        private drawable() {
        }
    }

    public static final class id {
        public static final int menu_settings = 0x7f0800e5;

        public static final int webview = 0x7f0801a6;

        /**
         * Creates a new instance.
         */
        private id() {
        }
    }

    public static final class layout {
        public static final int activity_interstital = 0x7f0b001c;

        /**
         * Creates a new instance.
         */
        private layout() {
        }
    }

    public static final class menu {
        public static final int activity_main = 0x7f0c0000;

        /**
         * Creates a new instance.
         */
        private menu() {
        }
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f0d0000;

        public static final int ic_launcher_round = 0x7f0d0002;

        /**
         * Creates a new instance.
         */
        private mipmap() {
        }
    }

    public static final class string {
        public static final int app_name = 0x7f0f001c;

        /**
         * Creates a new instance.
         */
        private string() {
        }
    }

    public static final class style {
        public static final int Theme_MyApplication = 0x7f1001d3;

        /**
         * Creates a new instance.
         */
        private style() {
        }
    }
}
