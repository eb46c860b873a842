/*
 * Holds one compile-time int constant per drawable resource. Each value is a key for platform
 * calls that take a drawable resource ID, such as Resources.getDrawable(int), which use it to find
 * the image or shape in the app's resource table. There are no methods and no mutable state, so
 * the class is only read through static field access. The values rise by one from field to field
 * in plain string order of the names, so an entry's ID follows from its rank among the names. The
 * ints carry no meaning beyond that lookup.
 */
package com.torsavo.cloudlearning;

/** @noinspection ALL*/
public final class R$drawable {
  /**
   * Under the platform's resource ID layout, 0x7f080007 splits into three parts. The top byte 0x7f
   * is the package id of the app itself, the next byte 0x08 is the type id shared by every field
   * here, and the low 16 bits, 0x0007, are the entry index. In decimal that is 2130706432 + 524288
   * + 7 = 2131230727.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 0x7f080007;

  /**
   * The top byte 0x7f is below 0x80, so the sign bit of every value here stays clear and each ID
   * is a positive int. None of them is 0, which the platform reads as "no resource". For every
   * field, (id >>> 16) == 0x7f08 holds, and only the low 16 bits differ; here that gives 0x0008,
   * the index right after the first field's.
   */
  public static final int abc_action_bar_item_background_material = 0x7f080008;

  /**
   * Each field is static final with a constant initializer, which makes it a compile-time
   * constant, so javac copies the number into every class that reads it. A value changed here is
   * not seen by classes compiled against the old one until they are rebuilt. The same rule lets
   * these fields serve as case labels in a switch statement.
   */
  public static final int abc_btn_borderless_material = 0x7f080009;

  /**
   * abc_btn_check_material gets 0x0a and abc_btn_check_material_anim gets 0x0b. Entries follow
   * plain character order, and in that order a name that is a whole prefix of another always sorts
   * first. The two therefore sit next to each other, with the shorter name one index lower.
   */
  public static final int abc_btn_check_material = 0x7f08000a;

  public static final int abc_btn_check_material_anim = 0x7f08000b;

  /**
   * The suffixes _000 and _015 get 0x0c and 0x0d. They compare character by character, not as
   * numbers. Zero padding to the same width is what keeps this string order equal to numeric order
   * for the pair.
   */
  public static final int abc_btn_check_to_on_mtrl_000 = 0x7f08000c;

  public static final int abc_btn_check_to_on_mtrl_015 = 0x7f08000d;

  /**
   * abc_btn_colored_material (0x0e) follows abc_btn_check_to_on_mtrl_015 (0x0d) because 'o' sorts
   * after 'h' in the letter after "abc_btn_c". Adding or removing any name earlier in this order
   * shifts this index and every one below it. Code must therefore name the field and never copy
   * the literal number.
   */
  public static final int abc_btn_colored_material = 0x7f08000e;

  public static final int abc_btn_default_mtrl_shape = 0x7f08000f;

  public static final int abc_btn_radio_material = 0x7f080010;

  public static final int abc_btn_radio_material_anim = 0x7f080011;

  public static final int abc_btn_radio_to_on_mtrl_000 = 0x7f080012;

  public static final int abc_btn_radio_to_on_mtrl_015 = 0x7f080013;

  /**
   * The five-digit suffixes _00001 and _00012 take the consecutive slots 0x14 and 0x15. Only names
   * that exist get a slot, so no index is left free for the numbers between 1 and 12. The gap in
   * the suffix says nothing about the gap in the IDs.
   */
  public static final int abc_btn_switch_to_on_mtrl_00001 = 0x7f080014;

  public static final int abc_btn_switch_to_on_mtrl_00012 = 0x7f080015;

  public static final int abc_cab_background_internal_bg = 0x7f080016;

  public static final int abc_cab_background_top_material = 0x7f080017;

  public static final int abc_cab_background_top_mtrl_alpha = 0x7f080018;

  public static final int abc_control_background_material = 0x7f080019;

  public static final int abc_dialog_material_background = 0x7f08001a;

  public static final int abc_edit_text_material = 0x7f08001b;

  public static final int abc_ic_ab_back_material = 0x7f08001c;

  public static final int abc_ic_arrow_drop_right_black_24dp = 0x7f08001d;

  public static final int abc_ic_clear_material = 0x7f08001e;

  public static final int abc_ic_commit_search_api_mtrl_alpha = 0x7f08001f;

  public static final int abc_ic_go_search_api_material = 0x7f080020;

  public static final int abc_ic_menu_copy_mtrl_am_alpha = 0x7f080021;

  public static final int abc_ic_menu_cut_mtrl_alpha = 0x7f080022;

  public static final int abc_ic_menu_overflow_material = 0x7f080023;

  public static final int abc_ic_menu_paste_mtrl_am_alpha = 0x7f080024;

  public static final int abc_ic_menu_selectall_mtrl_alpha = 0x7f080025;

  public static final int abc_ic_menu_share_mtrl_alpha = 0x7f080026;

  public static final int abc_ic_search_api_material = 0x7f080027;

  public static final int abc_ic_voice_search_api_material = 0x7f080028;

  /**
   * holo_dark (0x29) comes before holo_light (0x2a) because 'd' sorts before 'l'. A dark/light
   * pair ends up adjacent only when no other name falls between them in string order. The next
   * pairs down keep the same pattern only for that reason.
   */
  public static final int abc_item_background_holo_dark = 0x7f080029;

  public static final int abc_item_background_holo_light = 0x7f08002a;

  public static final int abc_list_divider_material = 0x7f08002b;

  public static final int abc_list_divider_mtrl_alpha = 0x7f08002c;

  public static final int abc_list_focused_holo = 0x7f08002d;

  public static final int abc_list_longpressed_holo = 0x7f08002e;

  public static final int abc_list_pressed_holo_dark = 0x7f08002f;

  public static final int abc_list_pressed_holo_light = 0x7f080030;

  /**
   * Name length plays no part in the slot. The long transition_holo_dark and transition_holo_light
   * names take 0x31 and 0x32 only because of where their characters place them between
   * abc_list_pressed_holo_light and abc_list_selector_disabled_holo_dark.
   */
  public static final int abc_list_selector_background_transition_holo_dark = 0x7f080031;

  public static final int abc_list_selector_background_transition_holo_light = 0x7f080032;

  public static final int abc_list_selector_disabled_holo_dark = 0x7f080033;

  public static final int abc_list_selector_disabled_holo_light = 0x7f080034;

  public static final int abc_list_selector_holo_dark = 0x7f080035;

  public static final int abc_list_selector_holo_light = 0x7f080036;

  public static final int abc_menu_hardkey_panel_mtrl_mult = 0x7f080037;

  public static final int abc_popup_background_mtrl_mult = 0x7f080038;

  public static final int abc_ratingbar_indicator_material = 0x7f080039;

  public static final int abc_ratingbar_material = 0x7f08003a;

  public static final int abc_ratingbar_small_material = 0x7f08003b;

  public static final int abc_scrubber_control_off_mtrl_alpha = 0x7f08003c;

  public static final int abc_scrubber_control_to_pressed_mtrl_000 = 0x7f08003d;

  public static final int abc_scrubber_control_to_pressed_mtrl_005 = 0x7f08003e;

  public static final int abc_scrubber_primary_mtrl_alpha = 0x7f08003f;

  public static final int abc_scrubber_track_mtrl_alpha = 0x7f080040;

  public static final int abc_seekbar_thumb_material = 0x7f080041;

  public static final int abc_seekbar_tick_mark_material = 0x7f080042;

  public static final int abc_seekbar_track_material = 0x7f080043;

  public static final int abc_spinner_mtrl_am_alpha = 0x7f080044;

  public static final int abc_spinner_textfield_background_material = 0x7f080045;

  public static final int abc_star_black_48dp = 0x7f080046;

  public static final int abc_star_half_black_48dp = 0x7f080047;

  public static final int abc_switch_thumb_material = 0x7f080048;

  public static final int abc_switch_track_mtrl_alpha = 0x7f080049;

  public static final int abc_tab_indicator_material = 0x7f08004a;

  public static final int abc_tab_indicator_mtrl_alpha = 0x7f08004b;

  public static final int abc_text_cursor_material = 0x7f08004c;

  public static final int abc_text_select_handle_left_mtrl = 0x7f08004d;

  public static final int abc_text_select_handle_middle_mtrl = 0x7f08004e;

  public static final int abc_text_select_handle_right_mtrl = 0x7f08004f;

  public static final int abc_textfield_activated_mtrl_alpha = 0x7f080050;

  public static final int abc_textfield_default_mtrl_alpha = 0x7f080051;

  public static final int abc_textfield_search_activated_mtrl_alpha = 0x7f080052;

  public static final int abc_textfield_search_default_mtrl_alpha = 0x7f080053;

  public static final int abc_textfield_search_material = 0x7f080054;

  /**
   * abc_vector_test at 0x55 (85) closes the run of names that begin with "abc_", which started at
   * 0x07. That is 0x55 − 0x07 + 1 = 79 fields. The run stays contiguous only because sorting
   * groups a shared prefix together; the prefix means nothing to the ID scheme.
   */
  public static final int abc_vector_test = 0x7f080055;

  /**
   * Lexical order is visible here: add_integral_type_1 is 0x56 (86), _13 is 0x57 (87) and _2 is
   * 0x58 (88), because '1' sorts before '2' whatever follows it. Suffixes with no entry, such as
   * _6, take no slot, so _7 at 0x5c directly follows _5 at 0x5b. An index therefore says nothing
   * about the number written in a name.
   */
  public static final int add_integral_type_1 = 0x7f080056;

  public static final int add_integral_type_13 = 0x7f080057;

  public static final int add_integral_type_2 = 0x7f080058;

  public static final int add_integral_type_3 = 0x7f080059;

  public static final int add_integral_type_4 = 0x7f08005a;

  public static final int add_integral_type_5 = 0x7f08005b;

  public static final int add_integral_type_7 = 0x7f08005c;

  public static final int add_integral_type_8 = 0x7f08005d;

  public static final int add_integral_type_9 = 0x7f08005e;

  /**
   * adjust_to_iv (0x5f) follows add_integral_type_9 (0x5e) because the third character decides the
   * order: 'd' sorts before 'j'. Every later field in this class is likewise placed by its first
   * differing character against its neighbours.
   */
  public static final int adjust_to_iv = 0x7f08005f;

  /**
   * anim_voice_play_left and anim_voice_play_right differ only in their last word and take 0x60
   * and 0x61. 'l' sorts before 'r', and no other name falls between the two.
   */
  public static final int anim_voice_play_left = 0x7f080060;

  public static final int anim_voice_play_right = 0x7f080061;

  public static final int arrow_course_scheduling_right = 0x7f080062;

  /**
   * avd_hide_password (0x63) and avd_show_password (0x64) differ in the first letter of their
   * second word. 'h' sorts before 's', so the pair keeps that order.
   */
  public static final int avd_hide_password = 0x7f080063;

  public static final int avd_show_password = 0x7f080064;

  public static final int back_iv = 0x7f080065;

  /**
   * The names beginning "bg_" start here at 0x66 (102) and run to bg_white_radius_6 at 0x97 (151),
   * which is 50 fields. Any new "bg_" name would land inside this run and push every later index
   * in the class up by one.
   */
  public static final int bg_action_tip = 0x7f080066;

  public static final int bg_button = 0x7f080067;

  public static final int bg_check_action = 0x7f080068;

  /**
   * bg_checkin_share takes 0x69, bg_checkin_share02 takes 0x6a and bg_checkin_share_info takes
   * 0x6b. In ASCII '0' is 0x30 and '_' is 0x5f, so on the same stem a digit suffix sorts ahead of
   * an underscore suffix.
   */
  public static final int bg_checkin_share = 0x7f080069;

  public static final int bg_checkin_share02 = 0x7f08006a;

  public static final int bg_checkin_share_info = 0x7f08006b;

  public static final int bg_chronometer = 0x7f08006c;

  public static final int bg_circle_avatar = 0x7f08006d;

  public static final int bg_class_switch = 0x7f08006e;

  public static final int bg_classhour = 0x7f08006f;

  public static final int bg_clock_in_finish = 0x7f080070;

  public static final int bg_clock_in_lock_condition = 0x7f080071;

  public static final int bg_direct_login = 0x7f080072;

  public static final int bg_duration_item_selected = 0x7f080073;

  public static final int bg_home = 0x7f080074;

  public static final int bg_home_tip = 0x7f080075;

  public static final int bg_home_top = 0x7f080076;

  public static final int bg_home_top_tips = 0x7f080077;

  public static final int bg_homework_list = 0x7f080078;

  public static final int bg_integral_detail_top = 0x7f080079;

  public static final int bg_login_top = 0x7f08007a;

  public static final int bg_me_stat = 0x7f08007b;

  public static final int bg_me_top = 0x7f08007c;

  /**
   * A doubled underscore is legal in a Java identifier, and each character still counts in the
   * sort. bg_new_year__challenge_top takes 0x7d (125) because "bg_n" sorts after "bg_m" of
   * bg_me_top and before "bg_p" of bg_pop_down.
   */
  public static final int bg_new_year__challenge_top = 0x7f08007d;

  public static final int bg_pop_down = 0x7f08007e;

  public static final int bg_practice_detail = 0x7f08007f;

  public static final int bg_practice_finish = 0x7f080080;

  public static final int bg_practice_finish_integral = 0x7f080081;

  public static final int bg_practice_list = 0x7f080082;

  public static final int bg_practice_list_item = 0x7f080083;

  /**
   * The five bg_practice_share_ names take 0x84 to 0x88 in letter order of their last word:
   * bronze, diamond, gold, shinyo, silver. "shinyo" precedes "silver" because 'h' sorts before
   * 'i'.
   */
  public static final int bg_practice_share_bronze = 0x7f080084;

  public static final int bg_practice_share_diamond = 0x7f080085;

  public static final int bg_practice_share_gold = 0x7f080086;

  public static final int bg_practice_share_shinyo = 0x7f080087;

  public static final int bg_practice_share_silver = 0x7f080088;

  public static final int bg_rank_light = 0x7f080089;

  public static final int bg_record_bottom_cancel = 0x7f08008a;

  public static final int bg_record_bottom_send = 0x7f08008b;

  public static final int bg_share_new_year_activity = 0x7f08008c;

  public static final int bg_splash = 0x7f08008d;

  public static final int bg_splash_layer = 0x7f08008e;

  /**
   * The bg_text_ names reuse the same five last words and get 0x8f to 0x93 in the same relative
   * order. Matching entries sit 0x8f − 0x84 = 11 apart. That distance comes only from the names
   * sorted between the two runs, and it changes if one is added there.
   */
  public static final int bg_text_bronze = 0x7f08008f;

  public static final int bg_text_diamond = 0x7f080090;

  public static final int bg_text_gold = 0x7f080091;

  public static final int bg_text_shinyo = 0x7f080092;

  public static final int bg_text_silver = 0x7f080093;

  public static final int bg_upload_finish = 0x7f080094;

  public static final int bg_upload_work = 0x7f080095;

  public static final int bg_video_download = 0x7f080096;

  public static final int bg_white_radius_6 = 0x7f080097;

  public static final int big_location_iv = 0x7f080098;

  /**
   * black at 0x99 (153) is the bare stem and so sorts ahead of black_alpha85_conner_18 (0x9a) and
   * black_dot (0x9b). Names only have to be unique within this class, so a plain word is enough
   * here.
   */
  public static final int black = 0x7f080099;

  public static final int black_alpha85_conner_18 = 0x7f08009a;

  public static final int black_dot = 0x7f08009b;

  public static final int brvah_sample_footer_loading = 0x7f08009c;

  public static final int brvah_sample_footer_loading_progress = 0x7f08009d;

  /**
   * The eight btn_checkbox_ and btn_radio_ names fill 0x9e to 0xa5. "btn_c" sorts before "btn_r",
   * and within each group the "checked"/"off" forms fall where their letters put them.
   */
  public static final int btn_checkbox_checked_mtrl = 0x7f08009e;

  public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 0x7f08009f;

  public static final int btn_checkbox_unchecked_mtrl = 0x7f0800a0;

  public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 0x7f0800a1;

  public static final int btn_radio_off_mtrl = 0x7f0800a2;

  public static final int btn_radio_off_to_on_mtrl_animation = 0x7f0800a3;

  public static final int btn_radio_on_mtrl = 0x7f0800a4;

  public static final int btn_radio_on_to_off_mtrl_animation = 0x7f0800a5;

  public static final int by_icon_refresh = 0x7f0800a6;

  public static final int by_icon_video = 0x7f0800a7;

  public static final int calendar_left_arrow = 0x7f0800a8;

  public static final int calendar_right_arrow = 0x7f0800a9;

  /**
   * calender_check_iv (0xaa) follows calendar_right_arrow (0xa9). The two stems first differ at
   * the sixth character, where 'a' sorts before 'e', so every "calendar" name precedes every
   * "calender" name.
   */
  public static final int calender_check_iv = 0x7f0800aa;

  public static final int cameraview_focus_marker_fill = 0x7f0800ab;

  public static final int cameraview_focus_marker_outline = 0x7f0800ac;

  public static final int cardview_shap = 0x7f0800ad;

  public static final int check_in_review_toast_bg = 0x7f0800ae;

  public static final int check_in_selector = 0x7f0800af;

  public static final int check_in_tips_iv = 0x7f0800b0;

  public static final int check_iv = 0x7f0800b1;

  public static final int check_selector = 0x7f0800b2;

  public static final int check_selector2 = 0x7f0800b3;

  public static final int close_iv = 0x7f0800b4;

  public static final int commit_finish_iv = 0x7f0800b5;

  /**
   * common_button (0xb6) comes before common_cancel_button (0xb7) because 'b' sorts before 'c'.
   * The numbered variants _button2 and _button3 follow at 0xb8 and 0xb9 by the prefix rule.
   */
  public static final int common_button = 0x7f0800b6;

  public static final int common_cancel_button = 0x7f0800b7;

  public static final int common_cancel_button2 = 0x7f0800b8;

  public static final int common_cancel_button3 = 0x7f0800b9;

  public static final int continue_practice_button = 0x7f0800ba;

  public static final int course_finish_bg = 0x7f0800bb;

  public static final int course_header_bg = 0x7f0800bc;

  public static final int course_leave_bg = 0x7f0800bd;

  public static final int course_ongoing_bg = 0x7f0800be;

  public static final int current_point_iv = 0x7f0800bf;

  public static final int cv_bg_material = 0x7f0800c0;

  /**
   * dark15to20_bottom_conner_18 (0xc1) sorts before dark20 (0xc2) because '1' sorts before '2'.
   * dark20 then precedes its longer forms, from dark20_bottom_conner_18 at 0xc3 onward, because it
   * is their prefix.
   */
  public static final int dark15to20_bottom_conner_18 = 0x7f0800c1;

  public static final int dark20 = 0x7f0800c2;

  public static final int dark20_bottom_conner_18 = 0x7f0800c3;

  public static final int dark20_circle = 0x7f0800c4;

  public static final int dark20_conner_18 = 0x7f0800c5;

  /**
   * dark20_conner_18_stroke_1px (0xc6) directly follows dark20_conner_18 (0xc5) through the same
   * prefix rule. Both sort ahead of dark20_top_conner_18 (0xc7) because 'c' sorts before 't'.
   */
  public static final int dark20_conner_18_stroke_1px = 0x7f0800c6;

  public static final int dark20_top_conner_18 = 0x7f0800c7;

  public static final int dark21_conner_18 = 0x7f0800c8;

  public static final int dark33_circle = 0x7f0800c9;

  public static final int dark44_bottom_conner_18 = 0x7f0800ca;

  public static final int dark_top_conner_18 = 0x7f0800cb;

  /**
   * dash_464b62 (0xcc) and dash_fee2bf (0xcd) are ordered only as characters. '4' sorts before
   * 'f', and the letters and digits after the underscore have no other effect on the ID.
   */
  public static final int dash_464b62 = 0x7f0800cc;

  public static final int dash_fee2bf = 0x7f0800cd;

  public static final int default_placeholder2 = 0x7f0800ce;

  public static final int default_placeholder_black = 0x7f0800cf;

  public static final int default_placeholder_blue = 0x7f0800d0;

  public static final int default_student_iv = 0x7f0800d1;

  public static final int default_teacher_iv = 0x7f0800d2;

  public static final int design_bottom_navigation_item_background = 0x7f0800d3;

  public static final int design_fab_background = 0x7f0800d4;

  public static final int design_ic_visibility = 0x7f0800d5;

  public static final int design_ic_visibility_off = 0x7f0800d6;

  public static final int design_password_eye = 0x7f0800d7;

  public static final int design_snackbar_background = 0x7f0800d8;

  public static final int dialog_close_iv = 0x7f0800d9;

  public static final int direct_login_bg = 0x7f0800da;

  public static final int divide = 0x7f0800db;

  public static final int dot_blue = 0x7f0800dc;

  public static final int dot_orange = 0x7f0800dd;

  public static final int edit_close_iv = 0x7f0800de;

  public static final int edit_shap = 0x7f0800df;

  /**
   * A run of 79 names sharing this prefix starts here at 0xe0 (224) and ends at 0x12e (302): 302 −
   * 224 + 1 = 79. The IDs in it are as consecutive as everywhere else, with no reserved block for
   * the group.
   */
  public static final int exo_controls_fastforward = 0x7f0800e0;

  public static final int exo_controls_fullscreen_enter = 0x7f0800e1;

  public static final int exo_controls_fullscreen_exit = 0x7f0800e2;

  public static final int exo_controls_next = 0x7f0800e3;

  public static final int exo_controls_pause = 0x7f0800e4;

  public static final int exo_controls_play = 0x7f0800e5;

  public static final int exo_controls_previous = 0x7f0800e6;

  public static final int exo_controls_repeat_all = 0x7f0800e7;

  public static final int exo_controls_repeat_off = 0x7f0800e8;

  public static final int exo_controls_repeat_one = 0x7f0800e9;

  public static final int exo_controls_rewind = 0x7f0800ea;

  public static final int exo_controls_shuffle_off = 0x7f0800eb;

  public static final int exo_controls_shuffle_on = 0x7f0800ec;

  public static final int exo_controls_vr = 0x7f0800ed;

  public static final int exo_edit_mode_logo = 0x7f0800ee;

  public static final int exo_ic_audiotrack = 0x7f0800ef;

  public static final int exo_ic_check = 0x7f0800f0;

  public static final int exo_ic_chevron_left = 0x7f0800f1;

  public static final int exo_ic_chevron_right = 0x7f0800f2;

  public static final int exo_ic_default_album_image = 0x7f0800f3;

  public static final int exo_ic_forward = 0x7f0800f4;

  public static final int exo_ic_fullscreen_enter = 0x7f0800f5;

  public static final int exo_ic_fullscreen_exit = 0x7f0800f6;

  public static final int exo_ic_pause_circle_filled = 0x7f0800f7;

  public static final int exo_ic_play_circle_filled = 0x7f0800f8;

  public static final int exo_ic_rewind = 0x7f0800f9;

  public static final int exo_ic_settings = 0x7f0800fa;

  public static final int exo_ic_skip_next = 0x7f0800fb;

  public static final int exo_ic_skip_previous = 0x7f0800fc;

  public static final int exo_ic_speed = 0x7f0800fd;

  public static final int exo_ic_subtitle_off = 0x7f0800fe;

  public static final int exo_ic_subtitle_on = 0x7f0800ff;

  /**
   * The entry index crosses from 0x0ff to 0x100 (256) here. The carry stays inside the low 16
   * bits, so the type byte 0x08 is untouched. It would stay untouched up to index 0xffff; the
   * indexes in this class end far below that.
   */
  public static final int exo_icon_circular_play = 0x7f080100;

  public static final int exo_icon_fastforward = 0x7f080101;

  public static final int exo_icon_fullscreen_enter = 0x7f080102;

  public static final int exo_icon_fullscreen_exit = 0x7f080103;

  public static final int exo_icon_next = 0x7f080104;

  public static final int exo_icon_pause = 0x7f080105;

  public static final int exo_icon_play = 0x7f080106;

  public static final int exo_icon_previous = 0x7f080107;

  public static final int exo_icon_repeat_all = 0x7f080108;

  public static final int exo_icon_repeat_off = 0x7f080109;

  public static final int exo_icon_repeat_one = 0x7f08010a;

  public static final int exo_icon_rewind = 0x7f08010b;

  public static final int exo_icon_shuffle_off = 0x7f08010c;

  public static final int exo_icon_shuffle_on = 0x7f08010d;

  public static final int exo_icon_stop = 0x7f08010e;

  public static final int exo_icon_vr = 0x7f08010f;

  public static final int exo_notification_fastforward = 0x7f080110;

  public static final int exo_notification_next = 0x7f080111;

  public static final int exo_notification_pause = 0x7f080112;

  public static final int exo_notification_play = 0x7f080113;

  public static final int exo_notification_previous = 0x7f080114;

  public static final int exo_notification_rewind = 0x7f080115;

  public static final int exo_notification_small_icon = 0x7f080116;

  public static final int exo_notification_stop = 0x7f080117;

  public static final int exo_rounded_rectangle = 0x7f080118;

  public static final int exo_styled_controls_audiotrack = 0x7f080119;

  public static final int exo_styled_controls_check = 0x7f08011a;

  public static final int exo_styled_controls_fastforward = 0x7f08011b;

  public static final int exo_styled_controls_fullscreen_enter = 0x7f08011c;

  public static final int exo_styled_controls_fullscreen_exit = 0x7f08011d;

  public static final int exo_styled_controls_next = 0x7f08011e;

  public static final int exo_styled_controls_overflow_hide = 0x7f08011f;

  public static final int exo_styled_controls_overflow_show = 0x7f080120;

  public static final int exo_styled_controls_pause = 0x7f080121;

  public static final int exo_styled_controls_play = 0x7f080122;

  public static final int exo_styled_controls_previous = 0x7f080123;

  public static final int exo_styled_controls_repeat_all = 0x7f080124;

  public static final int exo_styled_controls_repeat_off = 0x7f080125;

  public static final int exo_styled_controls_repeat_one = 0x7f080126;

  public static final int exo_styled_controls_rewind = 0x7f080127;

  public static final int exo_styled_controls_settings = 0x7f080128;

  public static final int exo_styled_controls_shuffle_off = 0x7f080129;

  public static final int exo_styled_controls_shuffle_on = 0x7f08012a;

  public static final int exo_styled_controls_speed = 0x7f08012b;

  public static final int exo_styled_controls_subtitle_off = 0x7f08012c;

  public static final int exo_styled_controls_subtitle_on = 0x7f08012d;

  public static final int exo_styled_controls_vr = 0x7f08012e;

  /**
   * fab_up (0x12f) follows the 79-name run because "fa" sorts after "ex" on the first character.
   * ff343a4d_conner_18r comes next (0x130) because 'a' sorts before 'f' in the second character.
   */
  public static final int fab_up = 0x7f08012f;

  public static final int ff343a4d_conner_18r = 0x7f080130;

  public static final int flow_selector = 0x7f080131;

  public static final int forground_shap = 0x7f080132;

  public static final int gender_boy_gray_iv = 0x7f080133;

  public static final int gender_boy_iv = 0x7f080134;

  public static final int gender_girl_gray_iv = 0x7f080135;

  public static final int gender_girl_iv = 0x7f080136;

  public static final int gray_dash = 0x7f080137;

  public static final int guide_bg = 0x7f080138;

  public static final int guide_tips_bg = 0x7f080139;

  public static final int guide_title_bg = 0x7f08013a;

  public static final int high_five_iv = 0x7f08013b;

  public static final int history_tv_bg_selector = 0x7f08013c;

  public static final int home_blue_tv_bg = 0x7f08013d;

  public static final int home_check_iv = 0x7f08013e;

  public static final int home_clock_iv_unfinish = 0x7f08013f;

  public static final int home_header_bg = 0x7f080140;

  public static final int home_high_five_tv_bg = 0x7f080141;

  public static final int home_high_fived_iv_bg = 0x7f080142;

  public static final int home_history_tv_bg = 0x7f080143;

  public static final int home_new_iv = 0x7f080144;

  public static final int home_orange_tv_bg = 0x7f080145;

  public static final int home_point_tv_bg = 0x7f080146;

  public static final int home_practice_iv_unfinish = 0x7f080147;

  public static final int home_stroke_tv_bg = 0x7f080148;

  public static final int home_unfinsh_bg = 0x7f080149;

  /**
   * The "ic_" names start here at 0x14a (330) and end at ic_youxiu, 0x248 (584), which is 584 −
   * 330 + 1 = 255 fields. That makes this the largest run in the class.
   */
  public static final int ic_accuracy = 0x7f08014a;

  public static final int ic_activity_close = 0x7f08014b;

  public static final int ic_activity_share = 0x7f08014c;

  public static final int ic_add = 0x7f08014d;

  public static final int ic_add_image = 0x7f08014e;

  public static final int ic_arrow_down_24dp = 0x7f08014f;

  public static final int ic_back = 0x7f080150;

  public static final int ic_back_black = 0x7f080151;

  public static final int ic_back_white = 0x7f080152;

  public static final int ic_baseline_cancel_24 = 0x7f080153;

  public static final int ic_baseline_delete_forever = 0x7f080154;

  public static final int ic_baseline_pause = 0x7f080155;

  public static final int ic_baseline_play_arrow = 0x7f080156;

  public static final int ic_basic = 0x7f080157;

  public static final int ic_basic_selected = 0x7f080158;

  public static final int ic_black_switch = 0x7f080159;

  public static final int ic_boy = 0x7f08015a;

  public static final int ic_bucuo = 0x7f08015b;

  public static final int ic_calendar_day_black_tick = 0x7f08015c;

  public static final int ic_calendar_day_yellow_tick = 0x7f08015d;

  public static final int ic_calendar_down = 0x7f08015e;

  public static final int ic_calendar_next = 0x7f08015f;

  public static final int ic_calendar_pre = 0x7f080160;

  public static final int ic_calendar_up = 0x7f080161;

  public static final int ic_camera = 0x7f080162;

  public static final int ic_cancel_send = 0x7f080163;

  public static final int ic_cancel_send_pressed = 0x7f080164;

  public static final int ic_card_record = 0x7f080165;

  public static final int ic_challenge_complete_stamp = 0x7f080166;

  public static final int ic_challenge_partner_title = 0x7f080167;

  /**
   * ic_challenge_target_0 is 0x168 (360), _15 is 0x169, _3 is 0x16a and _9 is 0x16b. The order
   * compares suffixes as text, so 15 lands before 3, and a suffix cannot be used to compute a
   * field's ID.
   */
  public static final int ic_challenge_target_0 = 0x7f080168;

  public static final int ic_challenge_target_15 = 0x7f080169;

  public static final int ic_challenge_target_3 = 0x7f08016a;

  public static final int ic_challenge_target_9 = 0x7f08016b;

  public static final int ic_challenge_target_complete = 0x7f08016c;

  public static final int ic_chaozan = 0x7f08016d;

  public static final int ic_check_update = 0x7f08016e;

  public static final int ic_checkin_back = 0x7f08016f;

  public static final int ic_checkin_lock = 0x7f080170;

  public static final int ic_checkin_share_box = 0x7f080171;

  public static final int ic_checkin_unlock = 0x7f080172;

  public static final int ic_chevron_left = 0x7f080173;

  public static final int ic_chevron_right = 0x7f080174;

  public static final int ic_child_privacy_policy = 0x7f080175;

  public static final int ic_chronometer = 0x7f080176;

  public static final int ic_class_end = 0x7f080177;

  public static final int ic_class_ready = 0x7f080178;

  public static final int ic_class_running = 0x7f080179;

  public static final int ic_classes_ready = 0x7f08017a;

  public static final int ic_classhour_bg_decorate_boom = 0x7f08017b;

  public static final int ic_classhour_bg_decorate_cool = 0x7f08017c;

  public static final int ic_classhour_bg_decorate_go = 0x7f08017d;

  public static final int ic_classhour_bg_decorate_good = 0x7f08017e;

  public static final int ic_classhour_bg_decorate_love = 0x7f08017f;

  public static final int ic_classhour_bg_decorate_wow = 0x7f080180;

  public static final int ic_classhour_clocked = 0x7f080181;

  public static final int ic_classhour_current_anim = 0x7f080182;

  public static final int ic_classhour_locked = 0x7f080183;

  public static final int ic_classhour_new_comment = 0x7f080184;

  public static final int ic_classhour_newest = 0x7f080185;

  public static final int ic_classhour_normal = 0x7f080186;

  /**
   * ic_classhour_practice0 to practice3 take 0x187 to 0x18a (391 to 394), and
   * ic_classhour_practiced follows at 0x18b (395). Digits, 0x30 to 0x39 in ASCII, sort before
   * lowercase letters, 0x61 and up.
   */
  public static final int ic_classhour_practice0 = 0x7f080187;

  public static final int ic_classhour_practice1 = 0x7f080188;

  public static final int ic_classhour_practice2 = 0x7f080189;

  public static final int ic_classhour_practice3 = 0x7f08018a;

  public static final int ic_classhour_practiced = 0x7f08018b;

  public static final int ic_classhour_start = 0x7f08018c;

  public static final int ic_classhour_unclock_tip = 0x7f08018d;

  public static final int ic_clock_black_24dp = 0x7f08018e;

  public static final int ic_clock_in_finish_tip = 0x7f08018f;

  public static final int ic_clock_in_lock = 0x7f080190;

  public static final int ic_clock_in_lock_tip = 0x7f080191;

  public static final int ic_clock_in_record = 0x7f080192;

  public static final int ic_code = 0x7f080193;

  public static final int ic_complete_clockin = 0x7f080194;

  public static final int ic_course_complete = 0x7f080195;

  public static final int ic_course_empty = 0x7f080196;

  public static final int ic_course_remaining = 0x7f080197;

  public static final int ic_current_control = 0x7f080198;

  public static final int ic_dance = 0x7f080199;

  public static final int ic_dance_newest_mask = 0x7f08019a;

  public static final int ic_dance_selected = 0x7f08019b;

  /**
   * ic_dash_toleft1 to 4 take 0x19c to 0x19f (412 to 415), and ic_dash_toright1 to 4 follow at
   * 0x1a0 to 0x1a3. 'l' sorts before 'r', and single-digit suffixes keep numeric order within each
   * group.
   */
  public static final int ic_dash_toleft1 = 0x7f08019c;

  public static final int ic_dash_toleft2 = 0x7f08019d;

  public static final int ic_dash_toleft3 = 0x7f08019e;

  public static final int ic_dash_toleft4 = 0x7f08019f;

  public static final int ic_dash_toright1 = 0x7f0801a0;

  public static final int ic_dash_toright2 = 0x7f0801a1;

  public static final int ic_dash_toright3 = 0x7f0801a2;

  public static final int ic_dash_toright4 = 0x7f0801a3;

  public static final int ic_decor_chain = 0x7f0801a4;

  public static final int ic_dialog_clockin_tip = 0x7f0801a5;

  public static final int ic_dialog_close = 0x7f0801a6;

  public static final int ic_dialog_default = 0x7f0801a7;

  public static final int ic_dialog_end_new_year = 0x7f0801a8;

  public static final int ic_dialog_start_new_year = 0x7f0801a9;

  public static final int ic_diamond_rating_empty = 0x7f0801aa;

  public static final int ic_diamond_rating_full = 0x7f0801ab;

  public static final int ic_down = 0x7f0801ac;

  public static final int ic_download = 0x7f0801ad;

  public static final int ic_edit = 0x7f0801ae;

  public static final int ic_empty = 0x7f0801af;

  /**
   * ic_empty (0x1af, 431) precedes ic_empty_01 (0x1b0, 432) by the prefix rule. The zero-padded
   * _01, _02 and _03 then follow in numeric order because they share one width.
   */
  public static final int ic_empty_01 = 0x7f0801b0;

  public static final int ic_empty_02 = 0x7f0801b1;

  public static final int ic_empty_03 = 0x7f0801b2;

  public static final int ic_error_01 = 0x7f0801b3;

  public static final int ic_follow_teacher_no = 0x7f0801b4;

  public static final int ic_follow_teacher_yes = 0x7f0801b5;

  public static final int ic_gender_normal = 0x7f0801b6;

  public static final int ic_gender_selected = 0x7f0801b7;

  public static final int ic_girl = 0x7f0801b8;

  public static final int ic_go_clockin = 0x7f0801b9;

  public static final int ic_guide_rect = 0x7f0801ba;

  public static final int ic_guide_rect_selected = 0x7f0801bb;

  public static final int ic_has_new_practice = 0x7f0801bc;

  public static final int ic_have_new_practice = 0x7f0801bd;

  public static final int ic_have_practice = 0x7f0801be;

  public static final int ic_high_five = 0x7f0801bf;

  public static final int ic_home_feedback = 0x7f0801c0;

  public static final int ic_home_look = 0x7f0801c1;

  public static final int ic_home_right = 0x7f0801c2;

  public static final int ic_home_task = 0x7f0801c3;

  public static final int ic_homework_notpass = 0x7f0801c4;

  public static final int ic_homework_pass = 0x7f0801c5;

  public static final int ic_homework_pending = 0x7f0801c6;

  public static final int ic_integral = 0x7f0801c7;

  public static final int ic_keyboard_black_24dp = 0x7f0801c8;

  public static final int ic_launcher_background = 0x7f0801c9;

  public static final int ic_launcher_foreground = 0x7f0801ca;

  public static final int ic_leave_empty = 0x7f0801cb;

  public static final int ic_leave_pass = 0x7f0801cc;

  public static final int ic_left_action = 0x7f0801cd;

  public static final int ic_left_practice_again = 0x7f0801ce;

  public static final int ic_logo_title = 0x7f0801cf;

  public static final int ic_me_arrow = 0x7f0801d0;

  public static final int ic_me_feedback = 0x7f0801d1;

  public static final int ic_me_integral = 0x7f0801d2;

  public static final int ic_me_logout = 0x7f0801d3;

  public static final int ic_me_more_setting = 0x7f0801d4;

  public static final int ic_me_switch_student = 0x7f0801d5;

  public static final int ic_medal = 0x7f0801d6;

  public static final int ic_media_delete = 0x7f0801d7;

  public static final int ic_message_tip = 0x7f0801d8;

  public static final int ic_miracast = 0x7f0801d9;

  public static final int ic_miracast_play = 0x7f0801da;

  public static final int ic_mobile = 0x7f0801db;

  public static final int ic_more_opt = 0x7f0801dc;

  public static final int ic_mtrl_checked_circle = 0x7f0801dd;

  public static final int ic_mtrl_chip_checked_black = 0x7f0801de;

  public static final int ic_mtrl_chip_checked_circle = 0x7f0801df;

  public static final int ic_mtrl_chip_close_circle = 0x7f0801e0;

  public static final int ic_new = 0x7f0801e1;

  public static final int ic_new_year_avatar_frame = 0x7f0801e2;

  public static final int ic_new_year_challenge = 0x7f0801e3;

  public static final int ic_new_year_subtitle = 0x7f0801e4;

  public static final int ic_new_year_title = 0x7f0801e5;

  public static final int ic_new_year_title_failed = 0x7f0801e6;

  public static final int ic_new_year_title_success = 0x7f0801e7;

  public static final int ic_no_practice = 0x7f0801e8;

  public static final int ic_play = 0x7f0801e9;

  public static final int ic_plus = 0x7f0801ea;

  public static final int ic_plus_disable = 0x7f0801eb;

  public static final int ic_practice = 0x7f0801ec;

  public static final int ic_practice_again = 0x7f0801ed;

  public static final int ic_practice_back = 0x7f0801ee;

  public static final int ic_practice_empty = 0x7f0801ef;

  public static final int ic_practice_finish = 0x7f0801f0;

  public static final int ic_practice_first = 0x7f0801f1;

  public static final int ic_practice_item_camera = 0x7f0801f2;

  public static final int ic_practice_lock = 0x7f0801f3;

  public static final int ic_practice_new = 0x7f0801f4;

  public static final int ic_practice_play = 0x7f0801f5;

  public static final int ic_practice_rank_title = 0x7f0801f6;

  public static final int ic_practice_right = 0x7f0801f7;

  public static final int ic_practice_second = 0x7f0801f8;

  public static final int ic_practice_third = 0x7f0801f9;

  public static final int ic_practice_time = 0x7f0801fa;

  public static final int ic_practice_transition_title = 0x7f0801fb;

  public static final int ic_privacy_policy = 0x7f0801fc;

  public static final int ic_privacy_tip = 0x7f0801fd;

  public static final int ic_publicity_logo = 0x7f0801fe;

  public static final int ic_rank_text = 0x7f0801ff;

  /**
   * ic_rating_star_border reaches 0x200 (512). Counting back, 512 − 7 = 505 fields precede it,
   * since the indexes run without gaps from the first field's 7.
   */
  public static final int ic_rating_star_border = 0x7f080200;

  public static final int ic_rating_star_solid = 0x7f080201;

  public static final int ic_re_record = 0x7f080202;

  public static final int ic_record = 0x7f080203;

  public static final int ic_record_finish = 0x7f080204;

  public static final int ic_record_video_box = 0x7f080205;

  public static final int ic_red_dot = 0x7f080206;

  public static final int ic_right_action = 0x7f080207;

  public static final int ic_right_arrow_circle = 0x7f080208;

  public static final int ic_right_arrow_circle2 = 0x7f080209;

  public static final int ic_right_arrow_white = 0x7f08020a;

  public static final int ic_rocket = 0x7f08020b;

  public static final int ic_self_play_beet = 0x7f08020c;

  public static final int ic_self_play_music = 0x7f08020d;

  public static final int ic_self_practice_beet = 0x7f08020e;

  public static final int ic_self_practice_count_checked = 0x7f08020f;

  public static final int ic_self_practice_count_normal = 0x7f080210;

  public static final int ic_self_practice_music = 0x7f080211;

  public static final int ic_self_practice_newest = 0x7f080212;

  public static final int ic_share = 0x7f080213;

  public static final int ic_share_activity_logo = 0x7f080214;

  public static final int ic_share_back = 0x7f080215;

  public static final int ic_share_class_group_tips = 0x7f080216;

  public static final int ic_share_class_group_tips02 = 0x7f080217;

  public static final int ic_share_today_challenge = 0x7f080218;

  public static final int ic_share_today_complete = 0x7f080219;

  public static final int ic_skip = 0x7f08021a;

  public static final int ic_sound_off = 0x7f08021b;

  public static final int ic_sound_on = 0x7f08021c;

  public static final int ic_sound_setting = 0x7f08021d;

  public static final int ic_split_month_week = 0x7f08021e;

  public static final int ic_stamp_pass = 0x7f08021f;

  public static final int ic_stamp_unpass = 0x7f080220;

  public static final int ic_start_practice = 0x7f080221;

  public static final int ic_start_record = 0x7f080222;

  public static final int ic_step_complete = 0x7f080223;

  public static final int ic_stop = 0x7f080224;

  public static final int ic_stretch_back = 0x7f080225;

  public static final int ic_sub = 0x7f080226;

  public static final int ic_sub_disable = 0x7f080227;

  public static final int ic_switch_class_tips = 0x7f080228;

  public static final int ic_switch_practice_list = 0x7f080229;

  public static final int ic_this_semester = 0x7f08022a;

  public static final int ic_tip_dialog_top01 = 0x7f08022b;

  public static final int ic_tip_dialog_top02 = 0x7f08022c;

  public static final int ic_tip_dialog_top03 = 0x7f08022d;

  public static final int ic_tip_dialog_top04 = 0x7f08022e;

  public static final int ic_today_add_integral_tips = 0x7f08022f;

  public static final int ic_today_add_intgral_tips02 = 0x7f080230;

  public static final int ic_today_challenge_complete = 0x7f080231;

  public static final int ic_tube_end = 0x7f080232;

  public static final int ic_tube_middle = 0x7f080233;

  public static final int ic_tube_start = 0x7f080234;

  public static final int ic_upload_finish_circle = 0x7f080235;

  public static final int ic_user = 0x7f080236;

  public static final int ic_user_agreement = 0x7f080237;

  public static final int ic_verify_lock = 0x7f080238;

  public static final int ic_video_download = 0x7f080239;

  public static final int ic_video_fullscreen = 0x7f08023a;

  public static final int ic_video_list_back = 0x7f08023b;

  public static final int ic_video_play_tip = 0x7f08023c;

  /**
   * The voice_play names put all three l-suffixed entries (0x23d to 0x23f) before the three
   * r-suffixed ones (0x240 to 0x242). The sort compares the letter before the digit, so the groups
   * never interleave.
   */
  public static final int ic_voice_play_l1 = 0x7f08023d;

  public static final int ic_voice_play_l2 = 0x7f08023e;

  public static final int ic_voice_play_l3 = 0x7f08023f;

  public static final int ic_voice_play_r1 = 0x7f080240;

  public static final int ic_voice_play_r2 = 0x7f080241;

  public static final int ic_voice_play_r3 = 0x7f080242;

  public static final int ic_wanmei = 0x7f080243;

  public static final int ic_warmup = 0x7f080244;

  public static final int ic_warmup_selected = 0x7f080245;

  public static final int ic_white_right = 0x7f080246;

  public static final int ic_white_switch = 0x7f080247;

  public static final int ic_youxiu = 0x7f080248;

  /**
   * icon_back_black (0x249) follows ic_youxiu (0x248). After "ic", '_' (0x5f) sorts before 'o'
   * (0x6f), so every "ic_" name precedes every "icon" name.
   */
  public static final int icon_back_black = 0x7f080249;

  public static final int icon_back_white = 0x7f08024a;

  public static final int icon_checkmark_black = 0x7f08024b;

  public static final int icon_checkmark_white = 0x7f08024c;

  public static final int icon_custom_black = 0x7f08024d;

  public static final int icon_custom_white = 0x7f08024e;

  public static final int item_imgselector = 0x7f08024f;

  public static final int item_line_ffccce_1px = 0x7f080250;

  public static final int item_selector = 0x7f080251;

  public static final int iv_box_checked = 0x7f080252;

  public static final int iv_box_unchecked = 0x7f080253;

  public static final int iv_none_student = 0x7f080254;

  /**
   * A seven-name run sharing this prefix takes 0x255 to 0x25b. Its position depends only on its
   * first letters against item_, iv_ and jverify_ around it, not on where the drawables come from.
   */
  public static final int jpush_ic_action_cancle = 0x7f080255;

  public static final int jpush_ic_action_close = 0x7f080256;

  public static final int jpush_ic_action_close2 = 0x7f080257;

  public static final int jpush_ic_richpush_actionbar_back = 0x7f080258;

  public static final int jpush_ic_richpush_actionbar_divider = 0x7f080259;

  public static final int jpush_richpush_btn_selector = 0x7f08025a;

  public static final int jpush_richpush_progressbar = 0x7f08025b;

  public static final int jverify_dialog_bg = 0x7f08025c;

  public static final int land_back_iv = 0x7f08025d;

  public static final int land_quest_iv = 0x7f08025e;

  public static final int leave_record_iv = 0x7f08025f;

  public static final int leave_record_iv2 = 0x7f080260;

  public static final int left_course_iv = 0x7f080261;

  public static final int location_iv = 0x7f080262;

  public static final int location_iv2 = 0x7f080263;

  public static final int logout_iv = 0x7f080264;

  public static final int material_cursor_drawable = 0x7f080265;

  public static final int material_ic_calendar_black_24dp = 0x7f080266;

  public static final int material_ic_clear_black_24dp = 0x7f080267;

  public static final int material_ic_edit_black_24dp = 0x7f080268;

  public static final int material_ic_keyboard_arrow_left_black_24dp = 0x7f080269;

  public static final int material_ic_keyboard_arrow_next_black_24dp = 0x7f08026a;

  public static final int material_ic_keyboard_arrow_previous_black_24dp = 0x7f08026b;

  public static final int material_ic_keyboard_arrow_right_black_24dp = 0x7f08026c;

  public static final int material_ic_menu_arrow_down_black_24dp = 0x7f08026d;

  public static final int material_ic_menu_arrow_up_black_24dp = 0x7f08026e;

  /**
   * The md_ names fill 0x26f to 0x27a. Each selected/selector pair in the run is split by its last
   * letters: "selected" sorts before "selector" because 'e' sorts before 'o'.
   */
  public static final int md_btn_selected = 0x7f08026f;

  public static final int md_btn_selected_dark = 0x7f080270;

  public static final int md_btn_selector = 0x7f080271;

  public static final int md_btn_selector_dark = 0x7f080272;

  public static final int md_btn_shape = 0x7f080273;

  public static final int md_item_selected = 0x7f080274;

  public static final int md_item_selected_dark = 0x7f080275;

  public static final int md_item_selector = 0x7f080276;

  public static final int md_item_selector_dark = 0x7f080277;

  public static final int md_item_shape = 0x7f080278;

  public static final int md_nav_back = 0x7f080279;

  public static final int md_transparent = 0x7f08027a;

  public static final int me_socre_bg = 0x7f08027b;

  /**
   * The five menu_ stems each precede their _check form: menu_course is 0x27c, menu_course_check
   * is 0x27d, and so on up to menu_practice_check at 0x285. A stem's ID plus one equals its _check
   * ID only while no name sorts between the pair.
   */
  public static final int menu_course = 0x7f08027c;

  public static final int menu_course_check = 0x7f08027d;

  public static final int menu_discover = 0x7f08027e;

  public static final int menu_discover_check = 0x7f08027f;

  public static final int menu_home = 0x7f080280;

  public static final int menu_home_check = 0x7f080281;

  public static final int menu_me = 0x7f080282;

  public static final int menu_me_check = 0x7f080283;

  public static final int menu_practice = 0x7f080284;

  public static final int menu_practice_check = 0x7f080285;

  public static final int miracast_advice_bg = 0x7f080286;

  public static final int miracast_iv = 0x7f080287;

  public static final int mobile_iv = 0x7f080288;

  public static final int more_setting_iv = 0x7f080289;

  public static final int mtrl_dialog_background = 0x7f08028a;

  public static final int mtrl_dropdown_arrow = 0x7f08028b;

  public static final int mtrl_ic_arrow_drop_down = 0x7f08028c;

  public static final int mtrl_ic_arrow_drop_up = 0x7f08028d;

  public static final int mtrl_ic_cancel = 0x7f08028e;

  public static final int mtrl_ic_error = 0x7f08028f;

  public static final int mtrl_popupmenu_background = 0x7f080290;

  public static final int mtrl_popupmenu_background_dark = 0x7f080291;

  public static final int mtrl_tabs_default_indicator = 0x7f080292;

  public static final int music_pause_iv = 0x7f080293;

  public static final int music_play_iv = 0x7f080294;

  public static final int navigation_empty_icon = 0x7f080295;

  public static final int new_year_rating_bar = 0x7f080296;

  /**
   * This long name takes 0x297 (663) by its first letters only. "nod" sorts after "new" of
   * new_year_rating_bar (0x296) and before "not" of notification_action_background (0x299).
   */
  public static final int node_modules_reactnavigation_stack_src_views_assets_backicon = 0x7f080297;

  public static final int node_modules_reactnavigation_stack_src_views_assets_backiconmask = 0x7f080298;

  public static final int notification_action_background = 0x7f080299;

  public static final int notification_bg = 0x7f08029a;

  public static final int notification_bg_low = 0x7f08029b;

  public static final int notification_bg_low_normal = 0x7f08029c;

  public static final int notification_bg_low_pressed = 0x7f08029d;

  public static final int notification_bg_normal = 0x7f08029e;

  public static final int notification_bg_normal_pressed = 0x7f08029f;

  public static final int notification_icon_background = 0x7f0802a0;

  public static final int notification_template_icon_bg = 0x7f0802a1;

  public static final int notification_template_icon_low_bg = 0x7f0802a2;

  public static final int notification_tile_bg = 0x7f0802a3;

  public static final int notify_iv = 0x7f0802a4;

  public static final int notify_panel_notification_icon_bg = 0x7f0802a5;

  /**
   * The picture_ run spans 0x2a6 to 0x2f6, which is 0x2f6 − 0x2a6 + 1 = 81 fields. It is the
   * third-largest prefix run here, after "ic_" and "abc_".
   */
  public static final int picture_album_bg = 0x7f0802a6;

  public static final int picture_anim_progress = 0x7f0802a7;

  public static final int picture_audio_placeholder = 0x7f0802a8;

  public static final int picture_btn_bottom_selector = 0x7f0802a9;

  public static final int picture_btn_left_bottom_selector = 0x7f0802aa;

  public static final int picture_btn_left_false = 0x7f0802ab;

  public static final int picture_btn_left_true = 0x7f0802ac;

  public static final int picture_btn_music_shape = 0x7f0802ad;

  public static final int picture_btn_right_bottom_selector = 0x7f0802ae;

  public static final int picture_btn_right_false = 0x7f0802af;

  public static final int picture_btn_right_true = 0x7f0802b0;

  public static final int picture_check_green = 0x7f0802b1;

  public static final int picture_checkbox_num_selector = 0x7f0802b2;

  public static final int picture_checkbox_selector = 0x7f0802b3;

  public static final int picture_dialog_custom_bg = 0x7f0802b4;

  public static final int picture_dialog_shadow = 0x7f0802b5;

  public static final int picture_gif_tag = 0x7f0802b6;

  public static final int picture_ic_camera = 0x7f0802b7;

  public static final int picture_ic_flash_auto = 0x7f0802b8;

  public static final int picture_ic_flash_off = 0x7f0802b9;

  public static final int picture_ic_flash_on = 0x7f0802ba;

  public static final int picture_icon_arrow_down = 0x7f0802bb;

  public static final int picture_icon_arrow_up = 0x7f0802bc;

  public static final int picture_icon_audio = 0x7f0802bd;

  public static final int picture_icon_audio_bg = 0x7f0802be;

  public static final int picture_icon_back = 0x7f0802bf;

  public static final int picture_icon_back_arrow = 0x7f0802c0;

  public static final int picture_icon_black_delete = 0x7f0802c1;

  public static final int picture_icon_blue_org_normal = 0x7f0802c2;

  public static final int picture_icon_camera = 0x7f0802c3;

  public static final int picture_icon_check = 0x7f0802c4;

  public static final int picture_icon_checked = 0x7f0802c5;

  public static final int picture_icon_close = 0x7f0802c6;

  public static final int picture_icon_data_error = 0x7f0802c7;

  public static final int picture_icon_def = 0x7f0802c8;

  public static final int picture_icon_def_qq = 0x7f0802c9;

  public static final int picture_icon_delete = 0x7f0802ca;

  public static final int picture_icon_delete_photo = 0x7f0802cb;

  public static final int picture_icon_editor = 0x7f0802cc;

  public static final int picture_icon_grey_org_normal = 0x7f0802cd;

  public static final int picture_icon_more = 0x7f0802ce;

  public static final int picture_icon_no_data = 0x7f0802cf;

  public static final int picture_icon_orange_arrow_down = 0x7f0802d0;

  public static final int picture_icon_orange_arrow_up = 0x7f0802d1;

  public static final int picture_icon_org_normal = 0x7f0802d2;

  public static final int picture_icon_org_selected = 0x7f0802d3;

  public static final int picture_icon_placeholder = 0x7f0802d4;

  public static final int picture_icon_progress = 0x7f0802d5;

  public static final int picture_icon_sel = 0x7f0802d6;

  public static final int picture_icon_sel_qq = 0x7f0802d7;

  public static final int picture_icon_shadow_bg = 0x7f0802d8;

  public static final int picture_icon_video = 0x7f0802d9;

  public static final int picture_icon_video_play = 0x7f0802da;

  public static final int picture_icon_warning = 0x7f0802db;

  public static final int picture_icon_wechat_check = 0x7f0802dc;

  public static final int picture_icon_wechat_down = 0x7f0802dd;

  public static final int picture_icon_wechat_up = 0x7f0802de;

  public static final int picture_image_placeholder = 0x7f0802df;

  public static final int picture_item_select_bg = 0x7f0802e0;

  public static final int picture_layer_progress = 0x7f0802e1;

  public static final int picture_num_oval = 0x7f0802e2;

  public static final int picture_num_oval_blue = 0x7f0802e3;

  public static final int picture_num_oval_blue_def = 0x7f0802e4;

  public static final int picture_orange_oval = 0x7f0802e5;

  public static final int picture_original_blue_checkbox = 0x7f0802e6;

  public static final int picture_original_checkbox = 0x7f0802e7;

  public static final int picture_original_wechat_checkbox = 0x7f0802e8;

  public static final int picture_original_wechat_normal = 0x7f0802e9;

  public static final int picture_original_wechat_selected = 0x7f0802ea;

  public static final int picture_preview_gallery_border_bg = 0x7f0802eb;

  public static final int picture_sb_thumb = 0x7f0802ec;

  public static final int picture_seek_bar_thumb_normal = 0x7f0802ed;

  public static final int picture_seek_bar_thumb_pressed = 0x7f0802ee;

  public static final int picture_send_button_bg = 0x7f0802ef;

  public static final int picture_send_button_default_bg = 0x7f0802f0;

  public static final int picture_view_normal = 0x7f0802f1;

  public static final int picture_view_press = 0x7f0802f2;

  public static final int picture_wechat_num_oval_normal = 0x7f0802f3;

  public static final int picture_wechat_num_oval_selected = 0x7f0802f4;

  public static final int picture_wechat_num_selector = 0x7f0802f5;

  public static final int picture_wechat_select_cb = 0x7f0802f6;

  public static final int practice_add_point_iv = 0x7f0802f7;

  public static final int preference_list_divider_material = 0x7f0802f8;

  public static final int progress_horizontal = 0x7f0802f9;

  public static final int record_finish_iv = 0x7f0802fa;

  public static final int renew_bg = 0x7f0802fb;

  public static final int reserve_iv = 0x7f0802fc;

  public static final int right_arrow_iv = 0x7f0802fd;

  public static final int schedule_arrow = 0x7f0802fe;

  public static final int schedule_point_iv = 0x7f0802ff;

  /**
   * schedule_type_0 to _6 take 0x300 to 0x306 (768 to 774), so schedule_type_4 is 0x304 (772). The
   * relation ID = 768 + n holds only for this build's set of names, so code should still name each
   * field.
   */
  public static final int schedule_type_0 = 0x7f080300;

  public static final int schedule_type_1 = 0x7f080301;

  public static final int schedule_type_2 = 0x7f080302;

  public static final int schedule_type_3 = 0x7f080303;

  public static final int schedule_type_4 = 0x7f080304;

  public static final int schedule_type_5 = 0x7f080305;

  public static final int schedule_type_6 = 0x7f080306;

  public static final int seek_thumb_iv = 0x7f080307;

  /**
   * The selector_ names start at 0x308 (776). They sort by the character after the underscore:
   * selector_basic first, then selector_bg_gender, then selector_c282828_r22, because 'a' < 'g' at
   * the second differing position and 'b' < 'c' at the first.
   */
  public static final int selector_basic = 0x7f080308;

  public static final int selector_bg_gender = 0x7f080309;

  public static final int selector_c282828_r22 = 0x7f08030a;

  public static final int selector_course = 0x7f08030b;

  public static final int selector_dance = 0x7f08030c;

  public static final int selector_follow_teacher_switch = 0x7f08030d;

  public static final int selector_home = 0x7f08030e;

  public static final int selector_me = 0x7f08030f;

  public static final int selector_pickerview_btn = 0x7f080310;

  public static final int selector_practice = 0x7f080311;

  public static final int selector_primary_pressed = 0x7f080312;

  public static final int selector_radio_button_feedback = 0x7f080313;

  public static final int selector_self_practice_count = 0x7f080314;

  public static final int selector_sound_setting_switch = 0x7f080315;

  public static final int selector_step_line = 0x7f080316;

  public static final int selector_warmup = 0x7f080317;

  /**
   * shap_0039bf_20r_bg (0x318) and the other shap_ names sort before every shape_ name. '_' (0x5f)
   * sorts before 'e' (0x65), so shape_000080_12r only starts at 0x31d.
   */
  public static final int shap_0039bf_20r_bg = 0x7f080318;

  public static final int shap_0039bf_tran50_20r_bg = 0x7f080319;

  public static final int shap_action_check_bg = 0x7f08031a;

  public static final int shap_action_check_inner_bg = 0x7f08031b;

  public static final int shap_white25_10r_bg = 0x7f08031c;

  /**
   * Within the shape_ names, those whose next characters are digits come first and those with
   * letters after, because digits sort lower than letters. shape_ffffff_18r (0x350) is followed by
   * shape_transparent (0x351) and shape_white_10r (0x352).
   */
  public static final int shape_000080_12r = 0x7f08031d;

  public static final int shape_009cff_1352ff_bg = 0x7f08031e;

  public static final int shape_181a26_13r = 0x7f08031f;

  public static final int shape_24293b_10r = 0x7f080320;

  public static final int shape_25283b_circle = 0x7f080321;

  public static final int shape_25283b_top_16r = 0x7f080322;

  public static final int shape_282828_12r = 0x7f080323;

  public static final int shape_282828_18r = 0x7f080324;

  public static final int shape_2d3346_18r = 0x7f080325;

  public static final int shape_2d3346_bottom_18r = 0x7f080326;

  public static final int shape_33c4ff_10r = 0x7f080327;

  public static final int shape_343a4d_10r = 0x7f080328;

  public static final int shape_343a4d_18r = 0x7f080329;

  public static final int shape_343a4d_22r = 0x7f08032a;

  public static final int shape_343a4d_top_16r = 0x7f08032b;

  public static final int shape_40ffffff_10r = 0x7f08032c;

  public static final int shape_55tans_right50r = 0x7f08032d;

  public static final int shape_7942eb_29r = 0x7f08032e;

  public static final int shape_8750ff_right_50r = 0x7f08032f;

  public static final int shape_8752ff_22r = 0x7f080330;

  public static final int shape_8752ff_tr0_15r = 0x7f080331;

  public static final int shape_99787c8d_s1_4r = 0x7f080332;

  /**
   * shape_99787c8d_s1_4r (0x332) precedes shape_99787c8d_s1__13r (0x333). After "s1_", the digit
   * '4' (0x34) sorts before the second '_' (0x5f), and the same rule places the fbc903 pair at
   * 0x340 and 0x341.
   */
  public static final int shape_99787c8d_s1__13r = 0x7f080333;

  public static final int shape_99787c8d_s1__6r = 0x7f080334;

  public static final int shape_black0toblack100 = 0x7f080335;

  public static final int shape_black_conner_12 = 0x7f080336;

  public static final int shape_black_tran18_10r = 0x7f080337;

  public static final int shape_black_tran50_20r = 0x7f080338;

  public static final int shape_black_tran60_10r = 0x7f080339;

  public static final int shape_black_tran60_lt10r_rb13r = 0x7f08033a;

  public static final int shape_d9000000_000000_bg = 0x7f08033b;

  public static final int shape_e9394e_s2_9r = 0x7f08033c;

  public static final int shape_fabd02_10r = 0x7f08033d;

  public static final int shape_fbc903_left_10r = 0x7f08033e;

  public static final int shape_fbc903_rectangle = 0x7f08033f;

  public static final int shape_fbc903_s1_4r = 0x7f080340;

  public static final int shape_fbc903_s1__6r = 0x7f080341;

  public static final int shape_fbc903_tl0_15r = 0x7f080342;

  public static final int shape_fe4700_1s_10r = 0x7f080343;

  public static final int shape_ff12131d_13r = 0x7f080344;

  public static final int shape_ff3f48_top_9r = 0x7f080345;

  public static final int shape_ff5a00_circle = 0x7f080346;

  public static final int shape_ff9300_ffc500_bg = 0x7f080347;

  public static final int shape_ffe8df = 0x7f080348;

  public static final int shape_ffe8df_7r = 0x7f080349;

  public static final int shape_ffe8df_left_bottom_9r = 0x7f08034a;

  public static final int shape_fff2dd_27r = 0x7f08034b;

  public static final int shape_fff2dd_5r = 0x7f08034c;

  public static final int shape_fff2dd_9r_s1 = 0x7f08034d;

  public static final int shape_fff7f0_s1_bottom_9r = 0x7f08034e;

  public static final int shape_fffbf3_25r = 0x7f08034f;

  public static final int shape_ffffff_18r = 0x7f080350;

  public static final int shape_transparent = 0x7f080351;

  public static final int shape_white_10r = 0x7f080352;

  public static final int shape_white_trans12_22r = 0x7f080353;

  public static final int share_tips_iv = 0x7f080354;

  public static final int share_wechat_iv = 0x7f080355;

  public static final int smile_ic = 0x7f080356;

  /**
   * The src_assets_ names run from 0x357 to 0x376, which is 32 fields. They sort after smile_ic
   * (0x356) because 'r' sorts after 'm' in the second character.
   */
  public static final int src_assets_btnback = 0x7f080357;

  public static final int src_assets_btnbg = 0x7f080358;

  public static final int src_assets_btnlangbg = 0x7f080359;

  public static final int src_assets_iconcampus = 0x7f08035a;

  public static final int src_assets_iconmap = 0x7f08035b;

  public static final int src_assets_iconrefunds = 0x7f08035c;

  public static final int src_assets_icontopmap = 0x7f08035d;

  public static final int src_assets_icontransfer = 0x7f08035e;

  public static final int src_assets_nocount = 0x7f08035f;

  public static final int src_assets_reasonicon = 0x7f080360;

  /**
   * src_assets_returnpremium_0 to _9 take 0x361 to 0x36a (865 to 874). _campusaddress follows at
   * 0x36b (875) because every digit sorts before every lowercase letter.
   */
  public static final int src_assets_returnpremium_0 = 0x7f080361;

  public static final int src_assets_returnpremium_1 = 0x7f080362;

  public static final int src_assets_returnpremium_2 = 0x7f080363;

  public static final int src_assets_returnpremium_3 = 0x7f080364;

  public static final int src_assets_returnpremium_4 = 0x7f080365;

  public static final int src_assets_returnpremium_5 = 0x7f080366;

  public static final int src_assets_returnpremium_6 = 0x7f080367;

  public static final int src_assets_returnpremium_7 = 0x7f080368;

  public static final int src_assets_returnpremium_8 = 0x7f080369;

  public static final int src_assets_returnpremium_9 = 0x7f08036a;

  public static final int src_assets_returnpremium_campusaddress = 0x7f08036b;

  public static final int src_assets_returnpremium_defaultavatar = 0x7f08036c;

  public static final int src_assets_returnpremium_gobackmybtnbg = 0x7f08036d;

  public static final int src_assets_returnpremium_iconhour = 0x7f08036e;

  public static final int src_assets_returnpremium_iconintegral = 0x7f08036f;

  public static final int src_assets_returnpremium_iconuser = 0x7f080370;

  public static final int src_assets_right = 0x7f080371;

  public static final int src_assets_successstatus = 0x7f080372;

  public static final int src_assets_teacher = 0x7f080373;

  public static final int src_assets_toast_antderrorcirclefill = 0x7f080374;

  public static final int src_assets_toast_antdsuccesscirclefill = 0x7f080375;

  public static final int src_assets_toast_antdtipscirclefil = 0x7f080376;

  public static final int start_record_iv = 0x7f080377;

  public static final int switch_class_iv = 0x7f080378;

  public static final int switch_student_iv = 0x7f080379;

  public static final int teach_service_iv = 0x7f08037a;

  public static final int teacher_gray_iv = 0x7f08037b;

  public static final int teacher_head_iv = 0x7f08037c;

  public static final int teacher_iv = 0x7f08037d;

  /**
   * test (0x37e) precedes test_custom_background (0x37f) by the prefix rule. Both sort before
   * text_97_stork_bg (0x380) because 's' sorts before 'x'.
   */
  public static final int test = 0x7f08037e;

  public static final int test_custom_background = 0x7f08037f;

  public static final int text_97_stork_bg = 0x7f080380;

  public static final int text_orange_conner_29_stork_bg = 0x7f080381;

  public static final int text_white_stork_bg = 0x7f080382;

  public static final int time_gray_iv = 0x7f080383;

  public static final int time_iv = 0x7f080384;

  public static final int title_lable_shap = 0x7f080385;

  public static final int title_lable_shap1 = 0x7f080386;

  public static final int tooltip_frame_dark = 0x7f080387;

  public static final int tooltip_frame_light = 0x7f080388;

  public static final int transparent_rect = 0x7f080389;

  public static final int transparent_rect_repeat = 0x7f08038a;

  public static final int transparentgrid = 0x7f08038b;

  /**
   * The ucrop_ names fill 0x38c to 0x3a1, which is 0x3a1 − 0x38c + 1 = 22 fields. Adding one
   * anywhere in this run moves every later field in the class, the last one included.
   */
  public static final int ucrop_crop = 0x7f08038c;

  public static final int ucrop_gif_bg = 0x7f08038d;

  public static final int ucrop_ic_angle = 0x7f08038e;

  public static final int ucrop_ic_crop = 0x7f08038f;

  public static final int ucrop_ic_crop_unselected = 0x7f080390;

  public static final int ucrop_ic_cross = 0x7f080391;

  public static final int ucrop_ic_default_video = 0x7f080392;

  public static final int ucrop_ic_done = 0x7f080393;

  public static final int ucrop_ic_next = 0x7f080394;

  public static final int ucrop_ic_reset = 0x7f080395;

  public static final int ucrop_ic_rotate = 0x7f080396;

  public static final int ucrop_ic_rotate_unselected = 0x7f080397;

  public static final int ucrop_ic_scale = 0x7f080398;

  public static final int ucrop_ic_scale_unselected = 0x7f080399;

  public static final int ucrop_oval_true = 0x7f08039a;

  public static final int ucrop_rotate = 0x7f08039b;

  public static final int ucrop_scale = 0x7f08039c;

  public static final int ucrop_shadow_upside = 0x7f08039d;

  public static final int ucrop_vector_ic_crop = 0x7f08039e;

  public static final int ucrop_vector_loader = 0x7f08039f;

  public static final int ucrop_vector_loader_animated = 0x7f0803a0;

  public static final int ucrop_wrapper_controls_shape = 0x7f0803a1;

  /**
   * The next run of 18 names spans 0x3a2 to 0x3b3, ahead of uncheck_iv (0x3b4). "um" sorts before
   * "un" because 'm' sorts before 'n'.
   */
  public static final int umcsdk_check_image = 0x7f0803a2;

  public static final int umcsdk_exception_bg = 0x7f0803a3;

  public static final int umcsdk_exception_icon = 0x7f0803a4;

  public static final int umcsdk_get_smscode_btn_bg = 0x7f0803a5;

  public static final int umcsdk_load_complete_w = 0x7f0803a6;

  public static final int umcsdk_load_dot_white = 0x7f0803a7;

  public static final int umcsdk_login_btn_bg = 0x7f0803a8;

  public static final int umcsdk_login_btn_normal = 0x7f0803a9;

  public static final int umcsdk_login_btn_press = 0x7f0803aa;

  public static final int umcsdk_login_btn_unable = 0x7f0803ab;

  public static final int umcsdk_mobile_logo = 0x7f0803ac;

  public static final int umcsdk_return_bg = 0x7f0803ad;

  public static final int umcsdk_shape_input = 0x7f0803ae;

  public static final int umcsdk_sms_normal = 0x7f0803af;

  public static final int umcsdk_sms_press = 0x7f0803b0;

  public static final int umcsdk_sms_unable = 0x7f0803b1;

  public static final int umcsdk_toast_bg = 0x7f0803b2;

  public static final int umcsdk_uncheck_image = 0x7f0803b3;

  public static final int uncheck_iv = 0x7f0803b4;

  /**
   * The upsdk_ names fill 0x3b5 to 0x3ba. "up" sorts after "un" of uncheck_iv, and before "us" of
   * user_birthday_iv at 0x3bb.
   */
  public static final int upsdk_btn_emphasis_normal_layer = 0x7f0803b5;

  public static final int upsdk_cancel_bg = 0x7f0803b6;

  public static final int upsdk_cancel_normal = 0x7f0803b7;

  public static final int upsdk_cancel_pressed_bg = 0x7f0803b8;

  public static final int upsdk_third_download_bg = 0x7f0803b9;

  public static final int upsdk_update_all_button = 0x7f0803ba;

  public static final int user_birthday_iv = 0x7f0803bb;

  public static final int user_gender_iv = 0x7f0803bc;

  public static final int user_head_bg = 0x7f0803bd;

  public static final int user_nickname_iv = 0x7f0803be;

  public static final int userinfo_bg = 0x7f0803bf;

  public static final int utils_toast_bg = 0x7f0803c0;

  public static final int video_play_iv = 0x7f0803c1;

  public static final int wait_ic = 0x7f0803c2;

  public static final int warn_iv = 0x7f0803c3;

  public static final int white_conner_17 = 0x7f0803c4;

  public static final int white_conner_20 = 0x7f0803c5;

  public static final int white_conner_25 = 0x7f0803c6;

  /**
   * zxl_flashlight_off (0x3c7) precedes zxl_flashlight_on (0x3c8) because in the second character
   * 'f' sorts before 'n'. zxl_flashlight_selector follows because 's' sorts after 'o'.
   */
  public static final int zxl_flashlight_off = 0x7f0803c7;

  public static final int zxl_flashlight_on = 0x7f0803c8;

  /**
   * The last index is 0x3c9 (969), and the first was 7, so the class holds 969 − 7 + 1 = 963
   * fields with no gaps and no repeated value. The Resources methods throw
   * Resources.NotFoundException for an int that matches no entry. A hand-copied literal can end up
   * pointing at a different drawable, or at none, once names change before it.
   */
  public static final int zxl_flashlight_selector = 0x7f0803c9;
}
