/*
 * Identifiers for array resources, one constant per entry. Each is a compile-time constant, so
 * javac copies its value into every class that reads it, and changing a value here means
 * recompiling those readers too.
 */
package welsanor.com.root;

public final class R$array
{

    /**
     * Every value shares the 0x7f03 prefix and values strictly increase in the alphabetical order
     * of the field names, so no two names share an id; this first entry is 0x7f030000.
     */
    public static final int all_status_type = 0x7f030000;
    public static final int appearances = 0x7f030001;
    public static final int appearances_for_display = 0x7f030002;
    public static final int appearances_selection = 0x7f030003;
    public static final int attachment_options = 0x7f030004;
    public static final int call_rate_options = 0x7f030005;
    public static final int call_rate_options_values = 0x7f030006;
    public static final int chat_list_options = 0x7f030007;
    public static final int contact_types_with_corporate = 0x7f030009;
    public static final int font_size_selection = 0x7f03000a;
    public static final int font_size_selection_values = 0x7f03000b;
    public static final int greetings = 0x7f03000c;
    public static final int history_types = 0x7f03000d;
    public static final int image_options = 0x7f03000e;
    /**
     * This is an id like any other here, not the count it names; the actual entries come from
     * looking the id up.
     */
    public static final int max_number_of_history_entries = 0x7f03000f;
    public static final int new_one_to_one_chat_selection = 0x7f030010;
    public static final int participant_info = 0x7f030011;
    public static final int participant_info_admin = 0x7f030012;
    public static final int participant_info_no_admin = 0x7f030013;
    public static final int predefined_reject_reason = 0x7f030014;
    public static final int presence_selection = 0x7f030015;
    public static final int presence_selection_values = 0x7f030016;
    public static final int rain_bow_colors = 0x7f030017;
    public static final int softbank_incall = 0x7f030018;
    public static final int thirty_days = 0x7f030019;
    public static final int thirty_one_days = 0x7f03001a;
    public static final int time_period_repeat_types = 0x7f03001b;
    public static final int time_period_repeat_types_display = 0x7f03001c;
    public static final int tone_selection = 0x7f03001d;
    public static final int tunnel_mode_entries = 0x7f03001e;
    public static final int tunnel_mode_entry_values = 0x7f03001f;
    /**
     * This is the highest id listed. Any added field needs an unused value under the same prefix
     * to keep the ids distinct.
     */
    public static final int twenty_eight_days = 0x7f030020;
}
