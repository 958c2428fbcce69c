package com.bartoszlipinski.xmltag;

public final class R {

    private R() {
        super();
    }

    public static final class string {

        public static final int app_name = 0x7f100025;


        private string() {
            super();
        }
    }
}
