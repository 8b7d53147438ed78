/*
 * Named int constants, one for each style name, kept in one class so code refers to them by name
 * rather than by raw number. No two values are equal, so each can serve as a distinct case label
 * in a switch. As static final primitives with constant initializers they are compile-time
 * constants inlined into the code that uses them, so changing one requires recompiling that code.
 */
package app.filter6;

public final class FilterStyles {

	public static final int acaip = 2131886080;

	/**
	 * The values are not contiguous: 2131886081 is skipped between acaip and autumn.
	 */
	public static final int autumn = 2131886082;

	public static final int basic = 2131886083;

	public static final int basicgreen = 2131886084;

	public static final int basicwarm = 2131886085;

	public static final int bluehdr = 2131886086;

	public static final int bluehdr2 = 2131886087;

	public static final int bw = 2131886088;

	/**
	 * Values rise with the names in alphabetical order, so bw10 (2131886089) sorts and numbers
	 * before bw2 (2131886090).
	 */
	public static final int bw10 = 2131886089;

	public static final int bw2 = 2131886090;

	public static final int bw3 = 2131886091;

	public static final int bw4 = 2131886092;

	public static final int bw5 = 2131886093;

	public static final int bw6 = 2131886094;

	public static final int bw8 = 2131886095;

	public static final int bw9 = 2131886096;

	/**
	 * A gap of sixteen separates bw9 (2131886096) from cartt (2131886112).
	 */
	public static final int cartt = 2131886112;

	public static final int cfr = 2131886113;

	public static final int cmylmz = 2131886114;

	/**
	 * cp0 follows cmylmz by three, skipping two values.
	 */
	public static final int cp0 = 2131886117;

	public static final int cporiginal = 2131886118;

	public static final int darkhdr = 2131886119;

	public static final int deneysel = 2131886121;

	public static final int depblue = 2131886122;

	public static final int dx = 2131886123;

	public static final int elegant = 2131886124;

	public static final int gangam = 2131886127;

	public static final int greenx = 2131886128;

	public static final int hdrsimple = 2131886129;

	public static final int hhdrx = 2131886130;

	public static final int interest = 2131886131;

	public static final int nostalgic = 2131886135;

	public static final int old1 = 2131886136;

	public static final int old2 = 2131886137;

	public static final int old3 = 2131886138;

	public static final int old4 = 2131886139;

	public static final int old5 = 2131886140;

	/**
	 * paint is four past old5, from 2131886140 to 2131886144.
	 */
	public static final int paint = 2131886144;

	public static final int painty = 2131886145;

	public static final int pink = 2131886146;

	public static final int pink2 = 2131886147;

	public static final int retro1 = 2131886148;

	public static final int retro4 = 2131886149;

	public static final int retrosepia = 2131886150;

	public static final int retrox = 2131886151;

	public static final int us1 = 2131886154;

	public static final int us2 = 2131886155;

	public static final int vignette = 2131886156;

	public static final int weirdo = 2131886157;
}
