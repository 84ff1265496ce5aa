package com.zalneren.mario.log;

public final class R{
    public static final class string{
        public static final  int ago =2131296278;
        public static final  int and_so_on =2131296279;
        public static final  int app_name=2131296282;
        public static final  int days_ago=2131296305;
        public static final  int days_later=2131296306;
        public static final  int friday=2131296333;
        public static final  int last_week_prefix=2131296374;
        public static final  int monday=2131296382;
        public static final  int num_split_level_base=2131296405;
        public static final  int num_split_level_base_one=2131296406;
        public static final  int num_split_level_base_three=2131296407;
        public static final  int num_split_level_base_two=2131296408;
        public static final  int one_month=2131296410;
        public static final  int one_week=2131296411;
        public static final  int saturday=2131296413;
        public static final  int seperator_mark=2131296432;
        public static final  int sunday=2131296441;
        public static final  int thursday=2131296446;
        public static final  int today=2131296449;
        public static final  int tuesday=2131296450;
        public static final  int two_weeks=2131296451;
        public static final  int wednesday=2131296458;
        public static final  int yesterday=2131296459;
    }
}
