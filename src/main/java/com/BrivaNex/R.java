package com.BrivaNex;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black=0x7f050021;
    public static final int ic_launcher_background=0x7f050063;
    public static final int purple_200=0x7f0500c3;
    public static final int purple_500=0x7f0500c4;
    public static final int purple_700=0x7f0500c5;
    public static final int teal_200=0x7f0500d3;
    public static final int teal_700=0x7f0500d4;
    public static final int white=0x7f0500d9;
  }

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher_foreground=0x7f070068;
  }

  public static final class id {
    private id() {}

    public static final int linearLayoutAdMob=0x7f0800ce;
    public static final int menu_settings=0x7f0800e5;
    public static final int webview=0x7f0801a6;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_main=0x7f0b001d;
  }

  public static final class menu {
    private menu() {}

    public static final int activity_main=0x7f0c0000;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int ic_launcher=0x7f0d0000;
    public static final int ic_launcher_foreground=0x7f0d0001;
    public static final int ic_launcher_round=0x7f0d0002;
  }

  public static final class string {
    private string() {}

    public static final int app_name=0x7f0f001c;
  }
}
