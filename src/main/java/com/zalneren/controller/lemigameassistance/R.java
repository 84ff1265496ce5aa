package com.zalneren.controller.lemigameassistance;

public final class R {

    public static final class styleable {
        public static final int[] DownloadUnzipRoundBar = {
                0x7f010000, 0x7f010001
        };
        public static final int DownloadUnzipRoundBar_state_download = 0;
        public static final int DownloadUnzipRoundBar_state_unzip = 1;

        public static final int[] HorizontalCardContainer = {
                0x7f010002, 0x7f010003, 0x7f010004
        };
        public static final int HorizontalCardContainer_columnSpacing = 0;
        public static final int HorizontalCardContainer_minLineSpacing = 1;
        public static final int HorizontalCardContainer_maxColumns = 2;

        public static final int[] InnerScaleImageView = {
                0x7f010005
        };
        public static final int InnerScaleImageView_needBringToFrontParentTreeIndex = 0;

        public static final int[] NetAppButton = {
                0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d
        };
        public static final int NetAppButton_state_install = 0;
        public static final int NetAppButton_state_downloading = 1;
        public static final int NetAppButton_state_pause = 2;
        public static final int NetAppButton_state_resume = 3;
        public static final int NetAppButton_state_retry = 4;
        public static final int NetAppButton_state_unziping = 5;
        public static final int NetAppButton_state_installing = 6;
        public static final int NetAppButton_state_open = 7;

        public static final int[] PagerSlidingTabStrip = {
                0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a
        };
        public static final int PagerSlidingTabStrip_indicatorColor = 0;
        public static final int PagerSlidingTabStrip_underlineColor = 1;
        public static final int PagerSlidingTabStrip_dividerColor = 2;
        public static final int PagerSlidingTabStrip_indicatorHeight = 3;
        public static final int PagerSlidingTabStrip_underlineHeight = 4;
        public static final int PagerSlidingTabStrip_dividerPadding = 5;
        public static final int PagerSlidingTabStrip_tabPaddingLeftRight = 6;
        public static final int PagerSlidingTabStrip_scrollOffset = 7;
        public static final int PagerSlidingTabStrip_tabBackground = 8;
        public static final int PagerSlidingTabStrip_shouldExpand = 9;
        public static final int PagerSlidingTabStrip_textAllCaps = 10;
        public static final int PagerSlidingTabStrip_tabTextSize = 11;
        public static final int PagerSlidingTabStrip_tabTextColor = 12;

        public static final int[] RoundProgressBar = {
                0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023
        };
        public static final int RoundProgressBar_roundColor = 0;
        public static final int RoundProgressBar_roundProgressColor = 1;
        public static final int RoundProgressBar_roundWidth = 2;
        public static final int RoundProgressBar_textColor = 3;
        public static final int RoundProgressBar_textSize = 4;
        public static final int RoundProgressBar_max = 5;
        public static final int RoundProgressBar_textIsDisplayable = 6;
        public static final int RoundProgressBar_hasSpecialBackground = 7;
        public static final int RoundProgressBar_style = 8;

        public static final int[] ScaleView = {
                0x7f010024, 0x7f010025
        };
        public static final int ScaleView_scaleInX = 0;
        public static final int ScaleView_scaleInY = 1;

        public static final int[] SwitcherView = {
                0x7f010026, 0x7f010027, 0x7f010028, 0x7f010029
        };
        public static final int SwitcherView_state_switcher_on = 0;
        public static final int SwitcherView_state_switcher_off = 1;
        public static final int SwitcherView_state_switcher_clean_on = 2;
        public static final int SwitcherView_state_switcher_clean_off = 3;

        public static final int[] TextClock = {
                0x7f01002a, 0x7f01002b, 0x7f01002c
        };
        public static final int TextClock_format12Hour = 0;
        public static final int TextClock_format24Hour = 1;
        public static final int TextClock_timeZone = 2;

        public static final int[] VerticalCardContainer = {
                0x7f01002d, 0x7f01002e, 0x7f01002f
        };
        public static final int VerticalCardContainer_lineSpacing = 0;
        public static final int VerticalCardContainer_minColumnSpacing = 1;
        public static final int VerticalCardContainer_maxLines = 2;
    }

    public static final class xml {
        public static final int authenticator = 0x7f040000;
    }

    public static final class style {
        public static final int AppTheme = 0x7f0a0000;
        public static final int DialogStyle = 0x7f0a0001;
        public static final int MyProgressBarStyleHorizontal = 0x7f0a0002;
        public static final int StartupTheme = 0x7f0a0003;
        public static final int account_text = 0x7f0a0004;
        public static final int account_title = 0x7f0a0005;
        public static final int category_detail_game_item_layout = 0x7f0a0006;
        public static final int category_item_layout = 0x7f0a0007;
        public static final int large_recommend_button = 0x7f0a0008;
        public static final int large_settings_button = 0x7f0a0009;
        public static final int little_recommend_button = 0x7f0a000a;
        public static final int little_settings_button = 0x7f0a000b;
        public static final int lottery_user = 0x7f0a000c;
        public static final int recommend_card_item_container = 0x7f0a000d;
        public static final int settings_card_item_container = 0x7f0a000e;
        public static final int subject_detail_game_item_layout = 0x7f0a000f;
        public static final int subject_image_view = 0x7f0a0010;
        public static final int tab_strip = 0x7f0a0011;
        public static final int tab_strip_explore = 0x7f0a0012;
    }

    public static final class string {
        public static final int about = 0x7f090000;
        public static final int account_auth_invalidate_dialog = 0x7f090001;
        public static final int account_email = 0x7f090002;
        public static final int account_email_null = 0x7f090003;
        public static final int account_email_wrong = 0x7f090004;
        public static final int account_id = 0x7f090005;
        public static final int account_info_complete = 0x7f090006;
        public static final int account_label = 0x7f090007;
        public static final int account_login_cancel = 0x7f090008;
        public static final int account_login_dialog = 0x7f090009;
        public static final int account_login_failed = 0x7f09000a;
        public static final int account_login_ok = 0x7f09000b;
        public static final int account_login_success = 0x7f09000c;
        public static final int account_logining = 0x7f09000d;
        public static final int account_nick = 0x7f09000e;
        public static final int account_nick_null = 0x7f09000f;
        public static final int account_phone = 0x7f090010;
        public static final int account_phone_hint = 0x7f090011;
        public static final int account_phone_null = 0x7f090012;
        public static final int account_phone_wrong = 0x7f090013;
        public static final int account_register_failed = 0x7f090014;
        public static final int add_external_storage = 0x7f090015;
        public static final int ago = 0x7f090016;
        public static final int and_so_on = 0x7f090017;
        public static final int app_exit_msg = 0x7f090018;
        public static final int app_exit_tips = 0x7f090019;
        public static final int app_name = 0x7f09001a;
        public static final int awards_doll = 0x7f09001b;
        public static final int awards_gamepad = 0x7f09001c;
        public static final int awards_red_envelope = 0x7f09001d;
        public static final int awards_sdcard = 0x7f09001e;
        public static final int can_not_read_external_storage = 0x7f09001f;
        public static final int can_not_read_local_storage = 0x7f090020;
        public static final int can_not_read_local_storage_x60 = 0x7f090021;
        public static final int can_not_read_mounted_storage = 0x7f090022;
        public static final int cancel = 0x7f090023;
        public static final int cancel_downloading = 0x7f090024;
        public static final int cancel_extracting = 0x7f090025;
        public static final int cancel_extracting_tips = 0x7f090026;
        public static final int category_detail_load_more = 0x7f090027;
        public static final int change_userinfo_fail = 0x7f090028;
        public static final int change_userinfo_success = 0x7f090029;
        public static final int check_version = 0x7f09002a;
        public static final int checking_upgrade = 0x7f09002b;
        public static final int clear = 0x7f09002c;
        public static final int clear_error = 0x7f09002d;
        public static final int clear_space = 0x7f09002e;
        public static final int clearing = 0x7f09002f;
        public static final int data_load = 0x7f090030;
        public static final int days_ago = 0x7f090031;
        public static final int days_later = 0x7f090032;
        public static final int dialog_cancel = 0x7f090033;
        public static final int dialog_detail = 0x7f090034;
        public static final int dialog_got_it = 0x7f090035;
        public static final int dialog_ok = 0x7f090036;
        public static final int dialog_open = 0x7f090037;
        public static final int dialog_uninstall = 0x7f090038;
        public static final int dialog_update = 0x7f090039;
        public static final int dialogcancel = 0x7f09003a;
        public static final int dialogok = 0x7f09003b;
        public static final int download_cancel_download = 0x7f09003c;
        public static final int download_cancel_unzip = 0x7f09003d;
        public static final int download_count_unit = 0x7f09003e;
        public static final int download_error_failed = 0x7f09003f;
        public static final int download_error_media_error = 0x7f090040;
        public static final int download_error_network_error = 0x7f090041;
        public static final int download_error_no_enough_space = 0x7f090042;
        public static final int download_error_no_write_permission = 0x7f090043;
        public static final int download_manage_cancel = 0x7f090044;
        public static final int download_to_external_storage = 0x7f090045;
        public static final int downloading_tip = 0x7f090046;
        public static final int draw_lottery_dialog_ok = 0x7f090047;
        public static final int explore_tab_category = 0x7f090048;
        public static final int explore_tab_recommend = 0x7f090049;
        public static final int explore_tab_settings = 0x7f09004a;
        public static final int explore_tab_subject = 0x7f09004b;
        public static final int external_sdcard = 0x7f09004c;
        public static final int friday = 0x7f09004d;
        public static final int game_depiction = 0x7f09004e;
        public static final int game_detail_no_data = 0x7f09004f;
        public static final int game_detail_state_download_wait = 0x7f090050;
        public static final int game_detail_state_downloading = 0x7f090051;
        public static final int game_detail_state_extract_wait = 0x7f090052;
        public static final int game_detail_state_extracting = 0x7f090053;
        public static final int game_detail_state_install_wait = 0x7f090054;
        public static final int game_detail_state_installing = 0x7f090055;
        public static final int game_detail_state_pre_download = 0x7f090056;
        public static final int game_detail_state_pre_extract = 0x7f090057;
        public static final int game_detail_state_pre_install = 0x7f090058;
        public static final int game_detail_state_wait_to_start = 0x7f090059;
        public static final int game_detail_title = 0x7f09005a;
        public static final int game_download_total = 0x7f09005b;
        public static final int game_extracting_info = 0x7f09005c;
        public static final int game_hot = 0x7f09005d;
        public static final int game_name = 0x7f09005e;
        public static final int game_notice = 0x7f09005f;
        public static final int game_operate_controlpanel = 0x7f090060;
        public static final int game_operate_gamepad = 0x7f090061;
        public static final int game_operate_mouse = 0x7f090062;
        public static final int game_operation = 0x7f090063;
        public static final int game_palypode = 0x7f090064;
        public static final int game_personmode_double = 0x7f090065;
        public static final int game_personmode_many = 0x7f090066;
        public static final int game_personmode_single = 0x7f090067;
        public static final int game_playmode_online = 0x7f090068;
        public static final int game_playmode_single = 0x7f090069;
        public static final int game_size = 0x7f09006a;
        public static final int gamemodel_to_gameinfo_failed = 0x7f09006b;
        public static final int google_frame = 0x7f09006c;
        public static final int google_frame_install_tip = 0x7f09006d;
        public static final int google_frame_installed = 0x7f09006e;
        public static final int google_frame_installing = 0x7f09006f;
        public static final int google_frame_tip = 0x7f090070;
        public static final int google_frame_uninstall = 0x7f090071;
        public static final int google_frame_uninstall_tip = 0x7f090072;
        public static final int google_frame_uninstalled = 0x7f090073;
        public static final int google_frame_uninstalling = 0x7f090074;
        public static final int hots = 0x7f090075;
        public static final int last_week_prefix = 0x7f090076;
        public static final int loading_timeout = 0x7f090077;
        public static final int loading_tip = 0x7f090078;
        public static final int lottery_awards = 0x7f090079;
        public static final int lottery_no_awards = 0x7f09007a;
        public static final int lottery_none = 0x7f09007b;
        public static final int media_or_file_error = 0x7f09007c;
        public static final int mine = 0x7f09007d;
        public static final int monday = 0x7f09007e;
        public static final int net_button_app_is_uninstall = 0x7f09007f;
        public static final int net_button_downloading = 0x7f090080;
        public static final int net_button_install = 0x7f090081;
        public static final int net_button_installing = 0x7f090082;
        public static final int net_button_open = 0x7f090083;
        public static final int net_button_pause = 0x7f090084;
        public static final int net_button_resume = 0x7f090085;
        public static final int net_button_retry = 0x7f090086;
        public static final int net_button_unziping = 0x7f090087;
        public static final int network_not_available = 0x7f090088;
        public static final int new_version_dialog = 0x7f090089;
        public static final int newgame = 0x7f09008a;
        public static final int no_enough_storage_to_download_in_udisk_tips = 0x7f09008b;
        public static final int no_enough_storage_to_download_tips = 0x7f09008c;
        public static final int no_enough_storage_to_install_tips = 0x7f09008d;
        public static final int no_enough_storage_unzip_tips = 0x7f09008e;
        public static final int no_game_data = 0x7f09008f;
        public static final int no_garbage = 0x7f090090;
        public static final int no_write_permission = 0x7f090091;
        public static final int not_enough_extract_storage = 0x7f090092;
        public static final int notify_install_failed = 0x7f090093;
        public static final int notify_install_sucess = 0x7f090094;
        public static final int num_split_level_base = 0x7f090095;
        public static final int num_split_level_base_one = 0x7f090096;
        public static final int num_split_level_base_three = 0x7f090097;
        public static final int num_split_level_base_two = 0x7f090098;
        public static final int ok = 0x7f090099;
        public static final int one_month = 0x7f09009a;
        public static final int one_week = 0x7f09009b;
        public static final int open_network_connect = 0x7f09009c;
        public static final int saturday = 0x7f09009d;
        public static final int sdcard_copy_failed = 0x7f09009e;
        public static final int sdcard_copying = 0x7f09009f;
        public static final int sdcard_copying_time = 0x7f0900a0;
        public static final int sdcard_error = 0x7f0900a1;
        public static final int sdcard_msg_restore_system = 0x7f0900a2;
        public static final int sdcard_no_space = 0x7f0900a3;
        public static final int sdcard_none = 0x7f0900a4;
        public static final int sdcard_not_format = 0x7f0900a5;
        public static final int sdcard_restore_system = 0x7f0900a6;
        public static final int sdcard_rm_msg = 0x7f0900a7;
        public static final int sdcard_rm_title = 0x7f0900a8;
        public static final int sdcard_start = 0x7f0900a9;
        public static final int sdcard_start_msg = 0x7f0900aa;
        public static final int sdcard_start_sucess = 0x7f0900ab;
        public static final int sdcard_stop = 0x7f0900ac;
        public static final int sdcard_tip = 0x7f0900ad;
        public static final int sdcard_title = 0x7f0900ae;
        public static final int sdcard_using_sucess = 0x7f0900af;
        public static final int seperator_mark = 0x7f0900b0;
        public static final int settings_about_title = 0x7f0900b1;
        public static final int settings_account_title = 0x7f0900b2;
        public static final int settings_download_manage_title = 0x7f0900b3;
        public static final int settings_setting_title = 0x7f0900b4;
        public static final int settings_uninstall_manage_title = 0x7f0900b5;
        public static final int space_clear = 0x7f0900b6;
        public static final int space_tip = 0x7f0900b7;
        public static final int subject_none = 0x7f0900b8;
        public static final int sunday = 0x7f0900b9;
        public static final int switcher_clean = 0x7f0900ba;
        public static final int switcher_cleaning = 0x7f0900bb;
        public static final int switcher_cleaning_tips = 0x7f0900bc;
        public static final int switcher_null = 0x7f0900bd;
        public static final int thursday = 0x7f0900be;
        public static final int tips_button = 0x7f0900bf;
        public static final int title_activity_settings = 0x7f0900c0;
        public static final int today = 0x7f0900c1;
        public static final int tuesday = 0x7f0900c2;
        public static final int two_weeks = 0x7f0900c3;
        public static final int uninstall_system_app = 0x7f0900c4;
        public static final int unzip_cancel_by_user = 0x7f0900c5;
        public static final int unzip_error_failed = 0x7f0900c6;
        public static final int updating = 0x7f0900c7;
        public static final int updating_download_failed = 0x7f0900c8;
        public static final int version_newest = 0x7f0900c9;
        public static final int wednesday = 0x7f0900ca;
        public static final int yesterday = 0x7f0900cb;
    }

    public static final class layout {
        public static final int about_fragment = 0x7f030000;
        public static final int account_detail_fragment = 0x7f030001;
        public static final int base_fragment_activity = 0x7f030002;
        public static final int base_title_fragment_activity = 0x7f030003;
        public static final int category_card_item = 0x7f030004;
        public static final int category_detail_fragment = 0x7f030005;
        public static final int category_detail_item_container = 0x7f030006;
        public static final int category_fragment = 0x7f030007;
        public static final int category_item_container = 0x7f030008;
        public static final int common_tab_layout = 0x7f030009;
        public static final int detail_poster_image_view = 0x7f03000a;
        public static final int dialog_big = 0x7f03000b;
        public static final int dialog_listview = 0x7f03000c;
        public static final int dialog_listview_item = 0x7f03000d;
        public static final int dialog_no_title = 0x7f03000e;
        public static final int dialog_progress = 0x7f03000f;
        public static final int dialog_with_title = 0x7f030010;
        public static final int downloading_item_layout = 0x7f030011;
        public static final int downloading_manage_fragment = 0x7f030012;
        public static final int explore_activity = 0x7f030013;
        public static final int explore_tab_layout = 0x7f030014;
        public static final int game_detail_fragment = 0x7f030015;
        public static final int game_large_item = 0x7f030016;
        public static final int game_little_item = 0x7f030017;
        public static final int inner_scale_aync_image_view = 0x7f030018;
        public static final int inner_scale_image_view = 0x7f030019;
        public static final int lottery_fragment = 0x7f03001a;
        public static final int main_title = 0x7f03001b;
        public static final int recommend_fragment = 0x7f03001c;
        public static final int recommend_large_card = 0x7f03001d;
        public static final int recommend_little_card = 0x7f03001e;
        public static final int settings_detail_fragment = 0x7f03001f;
        public static final int settings_fragment = 0x7f030020;
        public static final int settings_item_layout = 0x7f030021;
        public static final int start_up_fragment = 0x7f030022;
        public static final int start_up_item = 0x7f030023;
        public static final int subject_card = 0x7f030024;
        public static final int subject_detail_fragment = 0x7f030025;
        public static final int subject_detail_item_container = 0x7f030026;
        public static final int subject_fragment = 0x7f030027;
        public static final int subject_game_item = 0x7f030028;
        public static final int tips_layout = 0x7f030029;
        public static final int uninstall_fragment = 0x7f03002a;
        public static final int uninstall_item_layout = 0x7f03002b;
        public static final int welcome_fragment = 0x7f03002c;
    }
}
