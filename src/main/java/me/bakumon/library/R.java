package me.bakumon.library;

public final class R {
    private R() {
    }

    public static final class styleable {
        public static final int[] BulletinView = new int[]{R.attr.bulletinEnterAnim, R.attr.bulletinInterval, R.attr.bulletinLeaveAnim};
        public static final int BulletinView_bulletinEnterAnim = 0;
        public static final int BulletinView_bulletinInterval = 1;
        public static final int BulletinView_bulletinLeaveAnim = 2;

        private styleable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131820732;

        private string() {
        }
    }

    public static final class layout {
        public static final int simple_item = 2131493668;

        private layout() {
        }
    }

    public static final class id {
        public static final int iv_image = 2131297398;
        public static final int tv_content = 2131298916;

        private id() {
        }
    }

    public static final class drawable {
        public static final int icon_notice = 2131232203;
        public static final int simple_item_shape_bg = 2131232701;

        private drawable() {
        }
    }

    public static final class attr {
        public static final int bulletinEnterAnim = 2130968724;
        public static final int bulletinInterval = 2130968725;
        public static final int bulletinLeaveAnim = 2130968726;

        private attr() {
        }
    }

    public static final class anim {
        public static final int bulletin_item_enter = 2130771986;
        public static final int bulletin_item_leave = 2130771987;

        private anim() {
        }
    }
}
