package com.zalneren.mario.appmanager;

public final class R {
    public static final class string{
    	public final static int ago=2131296278;
        public final static int and_so_on=2131296279;
    	
        public final static int app_name=2131296282;
        
        public final static int days_ago=2131296305;
        public final static int days_later=2131296306;
        
        public final static int friday=2131296333;
        
        public final static int last_week_prefix=2131296374;
        
        public final static int monday=2131296382;
        
        public final static int num_split_level_base=2131296405;
        public final static int num_split_level_base_one=2131296406;
        public final static int num_split_level_base_three=2131296407;
        public final static int num_split_level_base_two=2131296408;
        
        public final static int one_month=2131296410;
        public final static int one_week=2131296411;
        
        public final static int saturday=2131296413;
        
        public final static int seperator_mark=2131296432;
        public final static int sunday=2131296441;
        
        public final static int thursday=2131296446;
        public final static int today=2131296449;
        public final static int tuesday=2131296450;
        public final static int two_weeks=2131296451;
        
        public final static int wednesday=2131296458;
        public final static int yesterday=2131296459;
    	
    }
}
