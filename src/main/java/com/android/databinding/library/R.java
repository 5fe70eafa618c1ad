package com.android.databinding.library;

public final class R {
  private R() {
  }

  public static final class attr {
    public static final int font = 0x7f030134;

    public static final int fontProviderAuthority = 0x7f030136;

    public static final int fontProviderCerts = 0x7f030137;

    public static final int fontProviderFetchStrategy = 0x7f030138;

    public static final int fontProviderFetchTimeout = 0x7f030139;

    public static final int fontProviderPackage = 0x7f03013a;

    public static final int fontProviderQuery = 0x7f03013b;

    public static final int fontStyle = 0x7f03013c;

    public static final int fontWeight = 0x7f03013e;

    private attr() {
    }
  }

  public static final class bool {
    public static final int abc_action_bar_embed_tabs = 0x7f040000;

    private bool() {
    }
  }

  public static final class color {
    public static final int notification_action_color_filter = 0x7f050122;

    public static final int notification_icon_bg_color = 0x7f050123;

    public static final int ripple_material_light = 0x7f050147;

    public static final int secondary_text_default_material_light = 0x7f050155;

    private color() {
    }
  }

  public static final class dimen {
    public static final int compat_button_inset_horizontal_material = 0x7f06006f;

    public static final int compat_button_inset_vertical_material = 0x7f060070;

    public static final int compat_button_padding_horizontal_material = 0x7f060071;

    public static final int compat_button_padding_vertical_material = 0x7f060072;

    public static final int compat_control_corner_material = 0x7f060073;

    public static final int notification_action_icon_size = 0x7f060111;

    public static final int notification_action_text_size = 0x7f060112;

    public static final int notification_big_circle_margin = 0x7f060113;

    public static final int notification_content_margin_start = 0x7f060114;

    public static final int notification_large_icon_height = 0x7f060115;

    public static final int notification_large_icon_width = 0x7f060116;

    public static final int notification_main_column_padding_top = 0x7f060117;

    public static final int notification_media_narrow_margin = 0x7f060118;

    public static final int notification_right_icon_size = 0x7f060119;

    public static final int notification_right_side_padding_top = 0x7f06011a;

    public static final int notification_small_icon_background_padding = 0x7f06011b;

    public static final int notification_small_icon_size_as_large = 0x7f06011c;

    public static final int notification_subtext_size = 0x7f06011d;

    public static final int notification_top_pad = 0x7f06011e;

    public static final int notification_top_pad_large_text = 0x7f06011f;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int notification_action_background = 0x7f070259;

    public static final int notification_bg = 0x7f07025a;

    public static final int notification_bg_low = 0x7f07025b;

    public static final int notification_bg_low_normal = 0x7f07025c;

    public static final int notification_bg_low_pressed = 0x7f07025d;

    public static final int notification_bg_normal = 0x7f07025e;

    public static final int notification_bg_normal_pressed = 0x7f07025f;

    public static final int notification_icon_background = 0x7f070260;

    public static final int notification_template_icon_bg = 0x7f070261;

    public static final int notification_template_icon_low_bg = 0x7f070262;

    public static final int notification_tile_bg = 0x7f070263;

    public static final int notify_panel_notification_icon_bg = 0x7f070264;

    private drawable() {
    }
  }

  public static final class id {
    public static final int action_container = 0x7f080039;

    public static final int action_divider = 0x7f08003b;

    public static final int action_image = 0x7f08003d;

    public static final int action_text = 0x7f080043;

    public static final int actions = 0x7f080044;

    public static final int async = 0x7f08008f;

    public static final int blocking = 0x7f0800ba;

    public static final int chronometer = 0x7f080157;

    public static final int dataBinding = 0x7f0801c7;

    public static final int forever = 0x7f080276;

    public static final int icon = 0x7f0802ba;

    public static final int icon_group = 0x7f0802bf;

    public static final int info = 0x7f0802f5;

    public static final int italic = 0x7f08030c;

    public static final int line1 = 0x7f0803d6;

    public static final int line3 = 0x7f0803d7;

    public static final int normal = 0x7f0804e6;

    public static final int notification_background = 0x7f0804e8;

    public static final int notification_main_column = 0x7f0804ea;

    public static final int notification_main_column_container = 0x7f0804eb;

    public static final int right_icon = 0x7f08067a;

    public static final int right_side = 0x7f08067c;

    public static final int text = 0x7f0807a9;

    public static final int text2 = 0x7f0807aa;

    public static final int time = 0x7f0807c9;

    public static final int title = 0x7f0807d8;

    private id() {
    }
  }

  public static final class integer {
    public static final int status_bar_notification_info_maxnum = 0x7f090010;

    private integer() {
    }
  }

  public static final class layout {
    public static final int notification_action = 0x7f0b01d5;

    public static final int notification_action_tombstone = 0x7f0b01d6;

    public static final int notification_template_custom_big = 0x7f0b01dd;

    public static final int notification_template_icon_group = 0x7f0b01de;

    public static final int notification_template_part_chronometer = 0x7f0b01e2;

    public static final int notification_template_part_time = 0x7f0b01e3;

    private layout() {
    }
  }

  public static final class string {
    public static final int status_bar_notification_info_overflow = 0x7f0f011a;

    private string() {
    }
  }

  public static final class style {
    public static final int TextAppearance_Compat_Notification = 0x7f10013f;

    public static final int TextAppearance_Compat_Notification_Info = 0x7f100140;

    public static final int TextAppearance_Compat_Notification_Line2 = 0x7f100142;

    public static final int TextAppearance_Compat_Notification_Time = 0x7f100145;

    public static final int TextAppearance_Compat_Notification_Title = 0x7f100147;

    public static final int Widget_Compat_NotificationActionContainer = 0x7f1001f4;

    public static final int Widget_Compat_NotificationActionText = 0x7f1001f5;

    private style() {
    }
  }

  public static final class styleable {
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;

    public static final int FontFamily_fontProviderFetchStrategy = 2;

    public static final int FontFamily_fontProviderFetchTimeout = 3;

    public static final int FontFamily_fontProviderPackage = 4;

    public static final int FontFamily_fontProviderQuery = 5;

    public static final int[] FontFamily = {
      0x7f030136, 0x7f030137, 0x7f030138, 0x7f030139, 0x7f03013a, 0x7f03013b
    };

    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;

    public static final int FontFamilyFont_android_fontVariationSettings = 4;

    public static final int FontFamilyFont_android_fontWeight = 1;

    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;

    public static final int FontFamilyFont_fontStyle = 6;

    public static final int FontFamilyFont_fontVariationSettings = 7;

    public static final int FontFamilyFont_fontWeight = 8;

    public static final int FontFamilyFont_ttcIndex = 9;

    public static final int[] FontFamilyFont = {
      0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f030134, 0x7f03013c, 0x7f03013d, 0x7f03013e, 0x7f03032f
    };

    private styleable() {
    }
  }
}
