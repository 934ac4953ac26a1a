package cn.lanbedor.liteEG;

public final class R {
    public static final class anim {
        public static final int push_left_in=0x7f040000;
        public static final int push_left_out=0x7f040001;
        public static final int push_right_in=0x7f040002;
        public static final int push_right_out=0x7f040003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bufferloading=0x7f020000;
        public static final int controller_bg=0x7f020001;
        public static final int controller_bg2=0x7f020002;
        public static final int controller_il=0x7f020003;
        public static final int controller_l=0x7f020004;
        public static final int controller_play=0x7f020005;
        public static final int controller_playl=0x7f020006;
        public static final int controller_probar=0x7f020007;
        public static final int controller_probarbg=0x7f020008;
        public static final int controller_prodot=0x7f020009;
        public static final int controller_prodotl=0x7f02000a;
        public static final int controller_screenstop=0x7f02000b;
        public static final int controller_speaker=0x7f02000c;
        public static final int controller_stop=0x7f02000d;
        public static final int controller_stopl=0x7f02000e;
        public static final int controller_vo=0x7f02000f;
        public static final int controller_vol=0x7f020010;
        public static final int flashpg=0x7f020011;
        public static final int ic_launcher=0x7f020012;
        public static final int logo=0x7f020013;
        public static final int logo1=0x7f020014;
        public static final int manbg2=0x7f020015;
        public static final int maskboard=0x7f020016;
        public static final int resink=0x7f020017;
        public static final int resloading=0x7f020018;
        public static final int updatedlgbg=0x7f020019;
        public static final int updateprogress=0x7f02001a;
        public static final int updateprogressbar=0x7f02001b;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int bgmain=0x7f050000;
        public static final int bgplay=0x7f050001;
        public static final int button1=0x7f050002;
        public static final int dot1=0x7f050003;
        public static final int dot2=0x7f050004;
        public static final int eg_bgm=0x7f050005;
        public static final int gg_video3=0x7f050006;
        public static final int list_down3=0x7f050007;
        public static final int list_down4=0x7f050008;
        public static final int list_l26=0x7f050009;
        public static final int list_l26_check=0x7f05000a;
        public static final int list_l27=0x7f05000b;
        public static final int list_l27_check=0x7f05000c;
        public static final int list_l28=0x7f05000d;
        public static final int list_l28_check=0x7f05000e;
        public static final int list_l29=0x7f05000f;
        public static final int list_l29_check=0x7f050010;
        public static final int list_l30=0x7f050011;
        public static final int list_l30_check=0x7f050012;
        public static final int list_l31=0x7f050013;
        public static final int list_l31_check=0x7f050014;
        public static final int list_l32=0x7f050015;
        public static final int list_l32_check=0x7f050016;
        public static final int list_l33=0x7f050017;
        public static final int list_l33_check=0x7f050018;
        public static final int list_l34=0x7f050019;
        public static final int list_l34_check=0x7f05001a;
        public static final int list_l35=0x7f05001b;
        public static final int list_l35_check=0x7f05001c;
        public static final int list_pgnext=0x7f05001d;
        public static final int list_pgpre=0x7f05001e;
        public static final int main_downbtn3=0x7f05001f;
        public static final int main_downbtn4=0x7f050020;
        public static final int main_enterbtn1=0x7f050021;
        public static final int main_enterbtn2=0x7f050022;
        public static final int main_helpbtn1=0x7f050023;
        public static final int main_helpbtn2=0x7f050024;
        public static final int main_helppg=0x7f050025;
        public static final int main_playbtn1=0x7f050026;
        public static final int main_playbtn2=0x7f050027;
        public static final int main_rock=0x7f050028;
        public static final int main_title=0x7f050029;
        public static final int main_video1=0x7f05002a;
        public static final int main_video2=0x7f05002b;
        public static final int mask=0x7f05002c;
        public static final int miicon=0x7f05002d;
        public static final int play_des26=0x7f05002e;
        public static final int play_des27=0x7f05002f;
        public static final int play_des28=0x7f050030;
        public static final int play_des29=0x7f050031;
        public static final int play_des30=0x7f050032;
        public static final int play_des31=0x7f050033;
        public static final int play_des32=0x7f050034;
        public static final int play_des33=0x7f050035;
        public static final int play_des34=0x7f050036;
        public static final int play_des35=0x7f050037;
        public static final int play_downbtn1=0x7f050038;
        public static final int play_downbtn2=0x7f050039;
        public static final int play_icon26=0x7f05003a;
        public static final int play_icon27=0x7f05003b;
        public static final int play_icon28=0x7f05003c;
        public static final int play_icon29=0x7f05003d;
        public static final int play_icon30=0x7f05003e;
        public static final int play_icon31=0x7f05003f;
        public static final int play_icon32=0x7f050040;
        public static final int play_icon33=0x7f050041;
        public static final int play_icon34=0x7f050042;
        public static final int play_icon35=0x7f050043;
        public static final int play_l26c1=0x7f050044;
        public static final int play_l26c1_check=0x7f050045;
        public static final int play_l26c2=0x7f050046;
        public static final int play_l26c2_check=0x7f050047;
        public static final int play_l26c3=0x7f050048;
        public static final int play_l26c3_check=0x7f050049;
        public static final int play_l27c1=0x7f05004a;
        public static final int play_l27c1_check=0x7f05004b;
        public static final int play_l27c2=0x7f05004c;
        public static final int play_l27c2_check=0x7f05004d;
        public static final int play_l27c3=0x7f05004e;
        public static final int play_l27c3_check=0x7f05004f;
        public static final int play_l28c1=0x7f050050;
        public static final int play_l28c1_check=0x7f050051;
        public static final int play_l28c2=0x7f050052;
        public static final int play_l28c2_check=0x7f050053;
        public static final int play_l28c3=0x7f050054;
        public static final int play_l28c3_check=0x7f050055;
        public static final int play_l29c1=0x7f050056;
        public static final int play_l29c1_check=0x7f050057;
        public static final int play_l29c2=0x7f050058;
        public static final int play_l29c2_check=0x7f050059;
        public static final int play_l29c3=0x7f05005a;
        public static final int play_l29c3_check=0x7f05005b;
        public static final int play_l30c1=0x7f05005c;
        public static final int play_l30c1_check=0x7f05005d;
        public static final int play_l30c2=0x7f05005e;
        public static final int play_l30c2_check=0x7f05005f;
        public static final int play_l30c3=0x7f050060;
        public static final int play_l30c3_check=0x7f050061;
        public static final int play_l31c1=0x7f050062;
        public static final int play_l31c1_check=0x7f050063;
        public static final int play_l31c2=0x7f050064;
        public static final int play_l31c2_check=0x7f050065;
        public static final int play_l31c3=0x7f050066;
        public static final int play_l31c3_check=0x7f050067;
        public static final int play_l32c1=0x7f050068;
        public static final int play_l32c1_check=0x7f050069;
        public static final int play_l32c2=0x7f05006a;
        public static final int play_l32c2_check=0x7f05006b;
        public static final int play_l32c3=0x7f05006c;
        public static final int play_l32c3_check=0x7f05006d;
        public static final int play_l33c1=0x7f05006e;
        public static final int play_l33c1_check=0x7f05006f;
        public static final int play_l33c2=0x7f050070;
        public static final int play_l33c2_check=0x7f050071;
        public static final int play_l33c3=0x7f050072;
        public static final int play_l33c3_check=0x7f050073;
        public static final int play_l34c1=0x7f050074;
        public static final int play_l34c1_check=0x7f050075;
        public static final int play_l34c2=0x7f050076;
        public static final int play_l34c2_check=0x7f050077;
        public static final int play_l34c3=0x7f050078;
        public static final int play_l34c3_check=0x7f050079;
        public static final int play_l35c1=0x7f05007a;
        public static final int play_l35c1_check=0x7f05007b;
        public static final int play_l35c2=0x7f05007c;
        public static final int play_l35c2_check=0x7f05007d;
        public static final int play_l35c3=0x7f05007e;
        public static final int play_l35c3_check=0x7f05007f;
        public static final int play_rock=0x7f050080;
        public static final int viewpg1_x751y104=0x7f050081;
        public static final int viewpg2_x751y104=0x7f050082;
        public static final int viewpgimg_1=0x7f050083;
        public static final int viewpgimg_2=0x7f050084;
        public static final int viewpgimg_3=0x7f050085;
        public static final int viewpgimg_4=0x7f050086;
        public static final int viewpgimg_5=0x7f050087;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_name=0x7f070000;
        public static final int btnstr=0x7f070003;
        public static final int btnstr1=0x7f070004;
        public static final int btnstr2=0x7f070005;
        public static final int hello_world=0x7f070002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
