package com.mintegral.msdk.mtgnative;

public final class R {

    public static final class color {
        public static final int mintegral_video_common_alertview_bg = 2131034254;
        public static final int mintegral_video_common_alertview_cancel_button_bg_default = 2131034255;
        public static final int mintegral_video_common_alertview_cancel_button_bg_pressed = 2131034256;
        public static final int mintegral_video_common_alertview_cancel_button_textcolor = 2131034257;
        public static final int mintegral_video_common_alertview_confirm_button_bg_default = 2131034258;
        public static final int mintegral_video_common_alertview_confirm_button_bg_pressed = 2131034259;
        public static final int mintegral_video_common_alertview_confirm_button_textcolor = 2131034260;
        public static final int mintegral_video_common_alertview_content_textcolor = 2131034261;
        public static final int mintegral_video_common_alertview_title_textcolor = 2131034262;

        private color() {
        }
    }

    public static final class dimen {
        public static final int mintegral_video_common_alertview_bg_padding = 2131099811;
        public static final int mintegral_video_common_alertview_button_height = 2131099812;
        public static final int mintegral_video_common_alertview_button_margintop = 2131099813;
        public static final int mintegral_video_common_alertview_button_radius = 2131099814;
        public static final int mintegral_video_common_alertview_button_textsize = 2131099815;
        public static final int mintegral_video_common_alertview_button_width = 2131099816;
        public static final int mintegral_video_common_alertview_content_margintop = 2131099817;
        public static final int mintegral_video_common_alertview_content_size = 2131099818;
        public static final int mintegral_video_common_alertview_contentview_maxwidth = 2131099819;
        public static final int mintegral_video_common_alertview_contentview_minwidth = 2131099820;
        public static final int mintegral_video_common_alertview_title_size = 2131099821;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int mintegral_cm_alertview_bg = 2131165446;
        public static final int mintegral_cm_alertview_cancel_bg = 2131165447;
        public static final int mintegral_cm_alertview_cancel_bg_nor = 2131165448;
        public static final int mintegral_cm_alertview_cancel_bg_pressed = 2131165449;
        public static final int mintegral_cm_alertview_confirm_bg = 2131165450;
        public static final int mintegral_cm_alertview_confirm_bg_nor = 2131165451;
        public static final int mintegral_cm_alertview_confirm_bg_pressed = 2131165452;
        public static final int mintegral_cm_backward = 2131165453;
        public static final int mintegral_cm_backward_disabled = 2131165454;
        public static final int mintegral_cm_backward_nor = 2131165455;
        public static final int mintegral_cm_backward_selected = 2131165456;
        public static final int mintegral_cm_end_animation = 2131165457;
        public static final int mintegral_cm_exits = 2131165458;
        public static final int mintegral_cm_exits_nor = 2131165459;
        public static final int mintegral_cm_exits_selected = 2131165460;
        public static final int mintegral_cm_forward = 2131165461;
        public static final int mintegral_cm_forward_disabled = 2131165462;
        public static final int mintegral_cm_forward_nor = 2131165463;
        public static final int mintegral_cm_forward_selected = 2131165464;
        public static final int mintegral_cm_head = 2131165465;
        public static final int mintegral_cm_highlight = 2131165466;
        public static final int mintegral_cm_progress = 2131165467;
        public static final int mintegral_cm_refresh = 2131165468;
        public static final int mintegral_cm_refresh_nor = 2131165469;
        public static final int mintegral_cm_refresh_selected = 2131165470;
        public static final int mintegral_cm_tail = 2131165471;
        public static final int mintegral_native_bg_loading_camera = 2131165477;

        private drawable() {
        }
    }

    public static final class id {
        public static final int mintegral_video_common_alertview_cancel_button = 2131231227;
        public static final int mintegral_video_common_alertview_confirm_button = 2131231228;
        public static final int mintegral_video_common_alertview_contentview = 2131231229;
        public static final int mintegral_video_common_alertview_titleview = 2131231230;

        private id() {
        }
    }

    public static final class layout {
        public static final int mintegral_cm_alertview = 2131427456;

        private layout() {
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2131623942;
        public static final int MintegralAppTheme = 2131624139;

        private style() {
        }
    }

    public static final class xml {
        public static final int mtg_provider_paths = 2131755017;
        public static final int network_security_config = 2131755018;

        private xml() {
        }
    }

    private R() {
    }
}
