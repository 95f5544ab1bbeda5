/*
 * Maps a small integer index to an emoji codepoint, and a codepoint to an Android drawable
 * resource id, using two SparseIntArray tables that the constructor fills once. Callers get the
 * one shared instance through getInstance, which reads a static field of InstanceHolder, so the
 * tables are built when that holder class is first used. getCodePoint reads the index table,
 * getResourceId reads the drawable table, and getResourceIdAt chains the two by feeding the
 * looked-up codepoint into the drawable table. Nothing in the class writes to either table after
 * construction, and every lookup that misses yields 0 instead of throwing.
 */
package com.pelnetia.tsc.emoji;

import android.util.SparseIntArray;

/**
 * The available emojis with their codepoints and drawables.
 * 
 */
public class EmojiLookup {
	/**
	 * Index table: each key is a position that callers pass to getCodePoint and getResourceIdAt,
	 * and each value is a codepoint that is meant to be a key of drawables. The constructor puts
	 * the keys 0 through 229 with no gaps, so a caller can walk every entry from 0 up to
	 * getCount() - 1. A value with no matching key in drawables makes getResourceIdAt return 0 for
	 * that index.
	 */
	private SparseIntArray codePoints;
	/**
	 * Drawable table: each key is a codepoint and each value is the matching R.drawable id, whose
	 * generated name ends in that same number. getResourceId reads it directly, and
	 * getResourceIdAt reaches it through codePoints. Its size is what getCount reports, so the
	 * number of entries here sets the index range callers use.
	 */
	private SparseIntArray drawables;

	/**
	 * The emoji lookup.
	 */
	EmojiLookup() {
		// The puts below are not in numeric order, and that is harmless because SparseIntArray
		// keeps its keys sorted and finds them by binary search, so lookups never depend on
		// insertion order. A second put with the same key would replace the earlier value, not add
		// an entry. Adding an emoji therefore needs a new, unused index here and a put of its
		// codepoint into drawables below, or the index and the count get out of step.
		this.codePoints = new SparseIntArray();
		// Example of one entry traced through the class: index 99 holds codepoint 128059, so
		// getCodePoint(99) returns 128059, and getResourceIdAt(99) then reads drawables at 128059
		// to return R.drawable.emoji_128059.
		codePoints.put(99, 128059);
		codePoints.put(100, 128055);
		codePoints.put(9, 128561);
		codePoints.put(101, 128046);
		codePoints.put(102, 128023);
		codePoints.put(103, 128053);
		codePoints.put(104, 128052);
		codePoints.put(105, 128013);
		codePoints.put(106, 128038);
		codePoints.put(107, 128020);
		codePoints.put(108, 128039);
		codePoints.put(109, 128027);
		codePoints.put(110, 128025);
		codePoints.put(10, 128534);
		codePoints.put(111, 128032);
		// Index 0, the first position a caller walking from zero reaches, is put here in the
		// middle of the list; getCodePoint(0) returns 128522.
		codePoints.put(0, 128522);
		codePoints.put(112, 128051);
		codePoints.put(113, 128044);
		codePoints.put(114, 9728);
		codePoints.put(115, 9748);
		codePoints.put(116, 127769);
		codePoints.put(117, 10024);
		codePoints.put(118, 11088);
		codePoints.put(119, 9889);
		codePoints.put(11, 128521);
		codePoints.put(120, 9729);
		codePoints.put(121, 9924);
		codePoints.put(122, 127754);
		codePoints.put(123, 10071);
		codePoints.put(124, 10067);
		codePoints.put(125, 128164);
		codePoints.put(126, 128166);
		codePoints.put(127, 127925);
		codePoints.put(128, 128293);
		codePoints.put(129, 127801);
		codePoints.put(130, 127802);
		codePoints.put(12, 128527);
		codePoints.put(131, 127803);
		codePoints.put(132, 127799);
		codePoints.put(133, 127800);
		codePoints.put(134, 128144);
		codePoints.put(135, 127808);
		codePoints.put(136, 127806);
		codePoints.put(137, 127811);
		codePoints.put(138, 127810);
		codePoints.put(139, 127809);
		codePoints.put(140, 127885);
		codePoints.put(13, 128540);
		codePoints.put(141, 127796);
		codePoints.put(142, 127797);
		codePoints.put(143, 127877);
		codePoints.put(144, 128123);
		codePoints.put(145, 127875);
		codePoints.put(146, 127876);
		codePoints.put(147, 128276);
		codePoints.put(148, 127881);
		codePoints.put(149, 127880);
		codePoints.put(150, 128191);
		codePoints.put(14, 128560);
		codePoints.put(151, 128247);
		codePoints.put(152, 127909);
		codePoints.put(153, 128187);
		codePoints.put(154, 128250);
		codePoints.put(155, 128275);
		codePoints.put(156, 128274);
		codePoints.put(157, 128273);
		codePoints.put(158, 128161);
		codePoints.put(159, 128236);
		codePoints.put(160, 128704);
		codePoints.put(15, 128546);
		codePoints.put(161, 128176);
		codePoints.put(162, 128299);
		codePoints.put(163, 128138);
		codePoints.put(164, 128163);
		codePoints.put(165, 9917);
		codePoints.put(166, 127944);
		codePoints.put(167, 127936);
		codePoints.put(168, 127934);
		codePoints.put(169, 127935);
		codePoints.put(170, 127940);
		codePoints.put(16, 128538);
		codePoints.put(171, 127946);
		codePoints.put(172, 127942);
		codePoints.put(173, 128126);
		codePoints.put(174, 127908);
		codePoints.put(175, 127928);
		codePoints.put(176, 128089);
		codePoints.put(177, 128081);
		codePoints.put(178, 127746);
		codePoints.put(179, 128092);
		codePoints.put(180, 128132);
		codePoints.put(17, 128516);
		codePoints.put(181, 128133);
		codePoints.put(182, 128141);
		codePoints.put(183, 127873);
		codePoints.put(184, 128142);
		codePoints.put(185, 9749);
		codePoints.put(186, 127874);
		codePoints.put(187, 127856);
		codePoints.put(188, 127866);
		codePoints.put(189, 127867);
		codePoints.put(190, 127864);
		codePoints.put(18, 128554);
		codePoints.put(191, 127861);
		codePoints.put(192, 127862);
		codePoints.put(193, 127828);
		codePoints.put(194, 127839);
		codePoints.put(195, 127837);
		codePoints.put(196, 127836);
		codePoints.put(197, 127847);
		codePoints.put(198, 127846);
		codePoints.put(199, 127841);
		codePoints.put(200, 127833);
		codePoints.put(19, 128547);
		codePoints.put(201, 127832);
		codePoints.put(202, 127838);
		codePoints.put(203, 127835);
		codePoints.put(204, 127834);
		codePoints.put(205, 127858);
		codePoints.put(206, 127857);
		codePoints.put(207, 127843);
		codePoints.put(208, 127822);
		codePoints.put(209, 127827);
		codePoints.put(210, 127817);
		codePoints.put(20, 128532);
		codePoints.put(211, 127814);
		codePoints.put(1, 128525);
		codePoints.put(212, 127813);
		codePoints.put(213, 127818);
		codePoints.put(214, 128640);
		codePoints.put(215, 128644);
		codePoints.put(216, 128649);
		codePoints.put(217, 128643);
		codePoints.put(218, 128663);
		codePoints.put(219, 128661);
		codePoints.put(220, 128659);
		codePoints.put(21, 128544);
		codePoints.put(221, 128658);
		codePoints.put(222, 128657);
		codePoints.put(223, 128665);
		codePoints.put(224, 128690);
		codePoints.put(225, 127937);
		codePoints.put(226, 128697);
		codePoints.put(227, 128698);
		codePoints.put(228, 11093);
		codePoints.put(229, 10060);
		codePoints.put(22, 128524);
		codePoints.put(23, 128541);
		codePoints.put(24, 128514);
		codePoints.put(25, 128549);
		codePoints.put(26, 128515);
		codePoints.put(27, 128552);
		codePoints.put(28, 128530);
		codePoints.put(29, 128567);
		codePoints.put(30, 128542);
		codePoints.put(2, 128536);
		codePoints.put(31, 128127);
		codePoints.put(32, 128125);
		codePoints.put(33, 128064);
		codePoints.put(34, 128067);
		codePoints.put(35, 128068);
		codePoints.put(36, 128066);
		codePoints.put(37, 10084);
		codePoints.put(38, 128148);
		codePoints.put(39, 128152);
		codePoints.put(40, 128157);
		codePoints.put(3, 128563);
		codePoints.put(41, 128156);
		codePoints.put(42, 128155);
		codePoints.put(43, 128154);
		codePoints.put(44, 128153);
		codePoints.put(45, 128169);
		codePoints.put(46, 128077);
		codePoints.put(47, 128078);
		codePoints.put(48, 128074);
		codePoints.put(49, 9996);
		codePoints.put(50, 128076);
		codePoints.put(4, 128545);
		codePoints.put(51, 128170);
		codePoints.put(52, 128070);
		codePoints.put(53, 128071);
		codePoints.put(54, 128072);
		codePoints.put(55, 128073);
		codePoints.put(56, 9994);
		codePoints.put(57, 128080);
		codePoints.put(58, 128591);
		codePoints.put(59, 128588);
		codePoints.put(60, 128079);
		codePoints.put(5, 128531);
		codePoints.put(61, 128103);
		codePoints.put(62, 128102);
		codePoints.put(63, 128105);
		codePoints.put(64, 128104);
		codePoints.put(65, 128118);
		codePoints.put(66, 128117);
		codePoints.put(67, 128116);
		codePoints.put(68, 128115);
		codePoints.put(69, 128114);
		codePoints.put(70, 128113);
		codePoints.put(6, 128562);
		codePoints.put(71, 128120);
		codePoints.put(72, 128119);
		codePoints.put(73, 128130);
		codePoints.put(74, 128110);
		codePoints.put(75, 128582);
		codePoints.put(76, 128581);
		codePoints.put(77, 128135);
		codePoints.put(78, 128134);
		codePoints.put(79, 128129);
		codePoints.put(80, 128111);
		codePoints.put(7, 128557);
		codePoints.put(81, 128107);
		codePoints.put(82, 127886);
		codePoints.put(83, 128694);
		codePoints.put(84, 127939);
		codePoints.put(85, 128131);
		codePoints.put(86, 128145);
		codePoints.put(87, 128143);
		codePoints.put(88, 128124);
		codePoints.put(89, 128128);
		codePoints.put(90, 128049);
		codePoints.put(8, 128513);
		codePoints.put(91, 128054);
		codePoints.put(92, 128045);
		codePoints.put(93, 128057);
		codePoints.put(94, 128048);
		codePoints.put(95, 128058);
		codePoints.put(96, 128056);
		codePoints.put(97, 128047);
		// Last put into the index table; with it the keys 0 through 229 are all present, 230
		// entries in total.
		codePoints.put(98, 128040);
		// The drawable table also ends up with 230 entries, so getCount matches the 230 indices
		// put above. Its keys are put in strictly ascending order, which makes it easy to check
		// that no codepoint is listed twice.
		this.drawables = new SparseIntArray();
		// Each key equals the number in its resource name, such as 9728 and R.drawable.emoji_9728.
		// A new entry has to keep that pairing, or a codepoint would show another emoji's image.
		drawables.put(9728, com.pelnetia.tsc.R.drawable.emoji_9728);
		drawables.put(9729, com.pelnetia.tsc.R.drawable.emoji_9729);
		drawables.put(9748, com.pelnetia.tsc.R.drawable.emoji_9748);
		drawables.put(9749, com.pelnetia.tsc.R.drawable.emoji_9749);
		drawables.put(9889, com.pelnetia.tsc.R.drawable.emoji_9889);
		drawables.put(9917, com.pelnetia.tsc.R.drawable.emoji_9917);
		drawables.put(9924, com.pelnetia.tsc.R.drawable.emoji_9924);
		drawables.put(9994, com.pelnetia.tsc.R.drawable.emoji_9994);
		drawables.put(9996, com.pelnetia.tsc.R.drawable.emoji_9996);
		drawables.put(10024, com.pelnetia.tsc.R.drawable.emoji_10024);
		drawables.put(10060, com.pelnetia.tsc.R.drawable.emoji_10060);
		drawables.put(10067, com.pelnetia.tsc.R.drawable.emoji_10067);
		drawables.put(10071, com.pelnetia.tsc.R.drawable.emoji_10071);
		drawables.put(10084, com.pelnetia.tsc.R.drawable.emoji_10084);
		drawables.put(11088, com.pelnetia.tsc.R.drawable.emoji_11088);
		drawables.put(11093, com.pelnetia.tsc.R.drawable.emoji_11093);
		drawables.put(127746, com.pelnetia.tsc.R.drawable.emoji_127746);
		drawables.put(127754, com.pelnetia.tsc.R.drawable.emoji_127754);
		drawables.put(127769, com.pelnetia.tsc.R.drawable.emoji_127769);
		drawables.put(127796, com.pelnetia.tsc.R.drawable.emoji_127796);
		drawables.put(127797, com.pelnetia.tsc.R.drawable.emoji_127797);
		drawables.put(127799, com.pelnetia.tsc.R.drawable.emoji_127799);
		drawables.put(127800, com.pelnetia.tsc.R.drawable.emoji_127800);
		drawables.put(127801, com.pelnetia.tsc.R.drawable.emoji_127801);
		drawables.put(127802, com.pelnetia.tsc.R.drawable.emoji_127802);
		drawables.put(127803, com.pelnetia.tsc.R.drawable.emoji_127803);
		drawables.put(127806, com.pelnetia.tsc.R.drawable.emoji_127806);
		drawables.put(127808, com.pelnetia.tsc.R.drawable.emoji_127808);
		drawables.put(127809, com.pelnetia.tsc.R.drawable.emoji_127809);
		drawables.put(127810, com.pelnetia.tsc.R.drawable.emoji_127810);
		drawables.put(127811, com.pelnetia.tsc.R.drawable.emoji_127811);
		drawables.put(127813, com.pelnetia.tsc.R.drawable.emoji_127813);
		drawables.put(127814, com.pelnetia.tsc.R.drawable.emoji_127814);
		drawables.put(127817, com.pelnetia.tsc.R.drawable.emoji_127817);
		drawables.put(127818, com.pelnetia.tsc.R.drawable.emoji_127818);
		drawables.put(127822, com.pelnetia.tsc.R.drawable.emoji_127822);
		drawables.put(127827, com.pelnetia.tsc.R.drawable.emoji_127827);
		drawables.put(127828, com.pelnetia.tsc.R.drawable.emoji_127828);
		drawables.put(127832, com.pelnetia.tsc.R.drawable.emoji_127832);
		drawables.put(127833, com.pelnetia.tsc.R.drawable.emoji_127833);
		drawables.put(127834, com.pelnetia.tsc.R.drawable.emoji_127834);
		drawables.put(127835, com.pelnetia.tsc.R.drawable.emoji_127835);
		drawables.put(127836, com.pelnetia.tsc.R.drawable.emoji_127836);
		drawables.put(127837, com.pelnetia.tsc.R.drawable.emoji_127837);
		drawables.put(127838, com.pelnetia.tsc.R.drawable.emoji_127838);
		drawables.put(127839, com.pelnetia.tsc.R.drawable.emoji_127839);
		drawables.put(127841, com.pelnetia.tsc.R.drawable.emoji_127841);
		drawables.put(127843, com.pelnetia.tsc.R.drawable.emoji_127843);
		drawables.put(127846, com.pelnetia.tsc.R.drawable.emoji_127846);
		drawables.put(127847, com.pelnetia.tsc.R.drawable.emoji_127847);
		drawables.put(127856, com.pelnetia.tsc.R.drawable.emoji_127856);
		drawables.put(127857, com.pelnetia.tsc.R.drawable.emoji_127857);
		drawables.put(127858, com.pelnetia.tsc.R.drawable.emoji_127858);
		drawables.put(127861, com.pelnetia.tsc.R.drawable.emoji_127861);
		drawables.put(127862, com.pelnetia.tsc.R.drawable.emoji_127862);
		drawables.put(127864, com.pelnetia.tsc.R.drawable.emoji_127864);
		drawables.put(127866, com.pelnetia.tsc.R.drawable.emoji_127866);
		drawables.put(127867, com.pelnetia.tsc.R.drawable.emoji_127867);
		drawables.put(127873, com.pelnetia.tsc.R.drawable.emoji_127873);
		drawables.put(127874, com.pelnetia.tsc.R.drawable.emoji_127874);
		drawables.put(127875, com.pelnetia.tsc.R.drawable.emoji_127875);
		drawables.put(127876, com.pelnetia.tsc.R.drawable.emoji_127876);
		drawables.put(127877, com.pelnetia.tsc.R.drawable.emoji_127877);
		drawables.put(127880, com.pelnetia.tsc.R.drawable.emoji_127880);
		drawables.put(127881, com.pelnetia.tsc.R.drawable.emoji_127881);
		drawables.put(127885, com.pelnetia.tsc.R.drawable.emoji_127885);
		drawables.put(127886, com.pelnetia.tsc.R.drawable.emoji_127886);
		drawables.put(127908, com.pelnetia.tsc.R.drawable.emoji_127908);
		drawables.put(127909, com.pelnetia.tsc.R.drawable.emoji_127909);
		drawables.put(127925, com.pelnetia.tsc.R.drawable.emoji_127925);
		drawables.put(127928, com.pelnetia.tsc.R.drawable.emoji_127928);
		drawables.put(127934, com.pelnetia.tsc.R.drawable.emoji_127934);
		drawables.put(127935, com.pelnetia.tsc.R.drawable.emoji_127935);
		drawables.put(127936, com.pelnetia.tsc.R.drawable.emoji_127936);
		drawables.put(127937, com.pelnetia.tsc.R.drawable.emoji_127937);
		drawables.put(127939, com.pelnetia.tsc.R.drawable.emoji_127939);
		drawables.put(127940, com.pelnetia.tsc.R.drawable.emoji_127940);
		drawables.put(127942, com.pelnetia.tsc.R.drawable.emoji_127942);
		drawables.put(127944, com.pelnetia.tsc.R.drawable.emoji_127944);
		drawables.put(127946, com.pelnetia.tsc.R.drawable.emoji_127946);
		drawables.put(128013, com.pelnetia.tsc.R.drawable.emoji_128013);
		drawables.put(128020, com.pelnetia.tsc.R.drawable.emoji_128020);
		drawables.put(128023, com.pelnetia.tsc.R.drawable.emoji_128023);
		drawables.put(128025, com.pelnetia.tsc.R.drawable.emoji_128025);
		drawables.put(128027, com.pelnetia.tsc.R.drawable.emoji_128027);
		drawables.put(128032, com.pelnetia.tsc.R.drawable.emoji_128032);
		drawables.put(128038, com.pelnetia.tsc.R.drawable.emoji_128038);
		drawables.put(128039, com.pelnetia.tsc.R.drawable.emoji_128039);
		drawables.put(128040, com.pelnetia.tsc.R.drawable.emoji_128040);
		drawables.put(128044, com.pelnetia.tsc.R.drawable.emoji_128044);
		drawables.put(128045, com.pelnetia.tsc.R.drawable.emoji_128045);
		drawables.put(128046, com.pelnetia.tsc.R.drawable.emoji_128046);
		drawables.put(128047, com.pelnetia.tsc.R.drawable.emoji_128047);
		drawables.put(128048, com.pelnetia.tsc.R.drawable.emoji_128048);
		drawables.put(128049, com.pelnetia.tsc.R.drawable.emoji_128049);
		drawables.put(128051, com.pelnetia.tsc.R.drawable.emoji_128051);
		drawables.put(128052, com.pelnetia.tsc.R.drawable.emoji_128052);
		drawables.put(128053, com.pelnetia.tsc.R.drawable.emoji_128053);
		drawables.put(128054, com.pelnetia.tsc.R.drawable.emoji_128054);
		drawables.put(128055, com.pelnetia.tsc.R.drawable.emoji_128055);
		drawables.put(128056, com.pelnetia.tsc.R.drawable.emoji_128056);
		drawables.put(128057, com.pelnetia.tsc.R.drawable.emoji_128057);
		drawables.put(128058, com.pelnetia.tsc.R.drawable.emoji_128058);
		drawables.put(128059, com.pelnetia.tsc.R.drawable.emoji_128059);
		drawables.put(128064, com.pelnetia.tsc.R.drawable.emoji_128064);
		drawables.put(128066, com.pelnetia.tsc.R.drawable.emoji_128066);
		drawables.put(128067, com.pelnetia.tsc.R.drawable.emoji_128067);
		drawables.put(128068, com.pelnetia.tsc.R.drawable.emoji_128068);
		drawables.put(128070, com.pelnetia.tsc.R.drawable.emoji_128070);
		drawables.put(128071, com.pelnetia.tsc.R.drawable.emoji_128071);
		drawables.put(128072, com.pelnetia.tsc.R.drawable.emoji_128072);
		drawables.put(128073, com.pelnetia.tsc.R.drawable.emoji_128073);
		drawables.put(128074, com.pelnetia.tsc.R.drawable.emoji_128074);
		drawables.put(128076, com.pelnetia.tsc.R.drawable.emoji_128076);
		drawables.put(128077, com.pelnetia.tsc.R.drawable.emoji_128077);
		drawables.put(128078, com.pelnetia.tsc.R.drawable.emoji_128078);
		drawables.put(128079, com.pelnetia.tsc.R.drawable.emoji_128079);
		drawables.put(128080, com.pelnetia.tsc.R.drawable.emoji_128080);
		drawables.put(128081, com.pelnetia.tsc.R.drawable.emoji_128081);
		drawables.put(128089, com.pelnetia.tsc.R.drawable.emoji_128089);
		drawables.put(128092, com.pelnetia.tsc.R.drawable.emoji_128092);
		drawables.put(128102, com.pelnetia.tsc.R.drawable.emoji_128102);
		drawables.put(128103, com.pelnetia.tsc.R.drawable.emoji_128103);
		drawables.put(128104, com.pelnetia.tsc.R.drawable.emoji_128104);
		drawables.put(128105, com.pelnetia.tsc.R.drawable.emoji_128105);
		drawables.put(128107, com.pelnetia.tsc.R.drawable.emoji_128107);
		drawables.put(128110, com.pelnetia.tsc.R.drawable.emoji_128110);
		drawables.put(128111, com.pelnetia.tsc.R.drawable.emoji_128111);
		drawables.put(128113, com.pelnetia.tsc.R.drawable.emoji_128113);
		drawables.put(128114, com.pelnetia.tsc.R.drawable.emoji_128114);
		drawables.put(128115, com.pelnetia.tsc.R.drawable.emoji_128115);
		drawables.put(128116, com.pelnetia.tsc.R.drawable.emoji_128116);
		drawables.put(128117, com.pelnetia.tsc.R.drawable.emoji_128117);
		drawables.put(128118, com.pelnetia.tsc.R.drawable.emoji_128118);
		drawables.put(128119, com.pelnetia.tsc.R.drawable.emoji_128119);
		drawables.put(128120, com.pelnetia.tsc.R.drawable.emoji_128120);
		drawables.put(128123, com.pelnetia.tsc.R.drawable.emoji_128123);
		drawables.put(128124, com.pelnetia.tsc.R.drawable.emoji_128124);
		drawables.put(128125, com.pelnetia.tsc.R.drawable.emoji_128125);
		drawables.put(128126, com.pelnetia.tsc.R.drawable.emoji_128126);
		drawables.put(128127, com.pelnetia.tsc.R.drawable.emoji_128127);
		drawables.put(128128, com.pelnetia.tsc.R.drawable.emoji_128128);
		drawables.put(128129, com.pelnetia.tsc.R.drawable.emoji_128129);
		drawables.put(128130, com.pelnetia.tsc.R.drawable.emoji_128130);
		drawables.put(128131, com.pelnetia.tsc.R.drawable.emoji_128131);
		drawables.put(128132, com.pelnetia.tsc.R.drawable.emoji_128132);
		drawables.put(128133, com.pelnetia.tsc.R.drawable.emoji_128133);
		drawables.put(128134, com.pelnetia.tsc.R.drawable.emoji_128134);
		drawables.put(128135, com.pelnetia.tsc.R.drawable.emoji_128135);
		drawables.put(128138, com.pelnetia.tsc.R.drawable.emoji_128138);
		drawables.put(128141, com.pelnetia.tsc.R.drawable.emoji_128141);
		drawables.put(128142, com.pelnetia.tsc.R.drawable.emoji_128142);
		drawables.put(128143, com.pelnetia.tsc.R.drawable.emoji_128143);
		drawables.put(128144, com.pelnetia.tsc.R.drawable.emoji_128144);
		drawables.put(128145, com.pelnetia.tsc.R.drawable.emoji_128145);
		drawables.put(128148, com.pelnetia.tsc.R.drawable.emoji_128148);
		drawables.put(128152, com.pelnetia.tsc.R.drawable.emoji_128152);
		drawables.put(128153, com.pelnetia.tsc.R.drawable.emoji_128153);
		drawables.put(128154, com.pelnetia.tsc.R.drawable.emoji_128154);
		drawables.put(128155, com.pelnetia.tsc.R.drawable.emoji_128155);
		drawables.put(128156, com.pelnetia.tsc.R.drawable.emoji_128156);
		drawables.put(128157, com.pelnetia.tsc.R.drawable.emoji_128157);
		drawables.put(128161, com.pelnetia.tsc.R.drawable.emoji_128161);
		drawables.put(128163, com.pelnetia.tsc.R.drawable.emoji_128163);
		drawables.put(128164, com.pelnetia.tsc.R.drawable.emoji_128164);
		drawables.put(128166, com.pelnetia.tsc.R.drawable.emoji_128166);
		drawables.put(128169, com.pelnetia.tsc.R.drawable.emoji_128169);
		drawables.put(128170, com.pelnetia.tsc.R.drawable.emoji_128170);
		drawables.put(128176, com.pelnetia.tsc.R.drawable.emoji_128176);
		drawables.put(128187, com.pelnetia.tsc.R.drawable.emoji_128187);
		drawables.put(128191, com.pelnetia.tsc.R.drawable.emoji_128191);
		drawables.put(128236, com.pelnetia.tsc.R.drawable.emoji_128236);
		drawables.put(128247, com.pelnetia.tsc.R.drawable.emoji_128247);
		drawables.put(128250, com.pelnetia.tsc.R.drawable.emoji_128250);
		drawables.put(128273, com.pelnetia.tsc.R.drawable.emoji_128273);
		drawables.put(128274, com.pelnetia.tsc.R.drawable.emoji_128274);
		drawables.put(128275, com.pelnetia.tsc.R.drawable.emoji_128275);
		drawables.put(128276, com.pelnetia.tsc.R.drawable.emoji_128276);
		drawables.put(128293, com.pelnetia.tsc.R.drawable.emoji_128293);
		drawables.put(128299, com.pelnetia.tsc.R.drawable.emoji_128299);
		drawables.put(128513, com.pelnetia.tsc.R.drawable.emoji_128513);
		drawables.put(128514, com.pelnetia.tsc.R.drawable.emoji_128514);
		drawables.put(128515, com.pelnetia.tsc.R.drawable.emoji_128515);
		drawables.put(128516, com.pelnetia.tsc.R.drawable.emoji_128516);
		drawables.put(128521, com.pelnetia.tsc.R.drawable.emoji_128521);
		drawables.put(128522, com.pelnetia.tsc.R.drawable.emoji_128522);
		drawables.put(128524, com.pelnetia.tsc.R.drawable.emoji_128524);
		drawables.put(128525, com.pelnetia.tsc.R.drawable.emoji_128525);
		drawables.put(128527, com.pelnetia.tsc.R.drawable.emoji_128527);
		drawables.put(128530, com.pelnetia.tsc.R.drawable.emoji_128530);
		drawables.put(128531, com.pelnetia.tsc.R.drawable.emoji_128531);
		drawables.put(128532, com.pelnetia.tsc.R.drawable.emoji_128532);
		drawables.put(128534, com.pelnetia.tsc.R.drawable.emoji_128534);
		drawables.put(128536, com.pelnetia.tsc.R.drawable.emoji_128536);
		drawables.put(128538, com.pelnetia.tsc.R.drawable.emoji_128538);
		drawables.put(128540, com.pelnetia.tsc.R.drawable.emoji_128540);
		drawables.put(128541, com.pelnetia.tsc.R.drawable.emoji_128541);
		drawables.put(128542, com.pelnetia.tsc.R.drawable.emoji_128542);
		drawables.put(128544, com.pelnetia.tsc.R.drawable.emoji_128544);
		drawables.put(128545, com.pelnetia.tsc.R.drawable.emoji_128545);
		drawables.put(128546, com.pelnetia.tsc.R.drawable.emoji_128546);
		drawables.put(128547, com.pelnetia.tsc.R.drawable.emoji_128547);
		drawables.put(128549, com.pelnetia.tsc.R.drawable.emoji_128549);
		drawables.put(128552, com.pelnetia.tsc.R.drawable.emoji_128552);
		drawables.put(128554, com.pelnetia.tsc.R.drawable.emoji_128554);
		drawables.put(128557, com.pelnetia.tsc.R.drawable.emoji_128557);
		drawables.put(128560, com.pelnetia.tsc.R.drawable.emoji_128560);
		drawables.put(128561, com.pelnetia.tsc.R.drawable.emoji_128561);
		drawables.put(128562, com.pelnetia.tsc.R.drawable.emoji_128562);
		drawables.put(128563, com.pelnetia.tsc.R.drawable.emoji_128563);
		drawables.put(128567, com.pelnetia.tsc.R.drawable.emoji_128567);
		drawables.put(128581, com.pelnetia.tsc.R.drawable.emoji_128581);
		drawables.put(128582, com.pelnetia.tsc.R.drawable.emoji_128582);
		drawables.put(128588, com.pelnetia.tsc.R.drawable.emoji_128588);
		drawables.put(128591, com.pelnetia.tsc.R.drawable.emoji_128591);
		drawables.put(128640, com.pelnetia.tsc.R.drawable.emoji_128640);
		drawables.put(128643, com.pelnetia.tsc.R.drawable.emoji_128643);
		drawables.put(128644, com.pelnetia.tsc.R.drawable.emoji_128644);
		drawables.put(128649, com.pelnetia.tsc.R.drawable.emoji_128649);
		drawables.put(128657, com.pelnetia.tsc.R.drawable.emoji_128657);
		drawables.put(128658, com.pelnetia.tsc.R.drawable.emoji_128658);
		drawables.put(128659, com.pelnetia.tsc.R.drawable.emoji_128659);
		drawables.put(128661, com.pelnetia.tsc.R.drawable.emoji_128661);
		drawables.put(128663, com.pelnetia.tsc.R.drawable.emoji_128663);
		drawables.put(128665, com.pelnetia.tsc.R.drawable.emoji_128665);
		drawables.put(128690, com.pelnetia.tsc.R.drawable.emoji_128690);
		drawables.put(128694, com.pelnetia.tsc.R.drawable.emoji_128694);
		drawables.put(128697, com.pelnetia.tsc.R.drawable.emoji_128697);
		drawables.put(128698, com.pelnetia.tsc.R.drawable.emoji_128698);
		drawables.put(128704, com.pelnetia.tsc.R.drawable.emoji_128704);

	}

	/**
	 * @return The instance singleton.
	 */
	public static EmojiLookup getInstance() {
		// Returns the single instance held in a static field of InstanceHolder. The JVM runs that
		// class's static initializer, and so the constructor, once, on the first access, and class
		// initialization is synchronized by the JVM. Because the constructor is package-private,
		// code outside this package can only reach the tables through this method.
		return InstanceHolder.instance;
	}

	/**
	 * Looks up by codepoint rather than by index, for callers that already hold a codepoint, for
	 * example getResourceId(9728) returns R.drawable.emoji_9728.
	 */
	public int getResourceId(int codepoint) {
		// SparseIntArray.get returns 0 for a missing key, so a codepoint not in the table yields 0
		// instead of an exception; Android uses 0 as the null resource id, so callers need to
		// check for 0 before loading the drawable.
		return drawables.get(codepoint);
	}

	/**
	 * @return The available emoji count.
	 */
	public int getCount() {
		// Counts the drawable table, not the index table. As built, both hold 230 entries, so
		// indices 0 through getCount() - 1 all resolve. If a drawable were added without a new
		// index, the count would grow past the last valid index, and getCodePoint at that extra
		// index would return 0.
		return drawables.size();
	}

	/**
	 * @param index
	 *            The emoji index in the array.
	 * @return The drawable resource id.
	 */
	public int getResourceIdAt(int index) {
		// Two chained lookups: the index gives a codepoint, and the codepoint gives the resource
		// id. Example: index 114 maps to codepoint 9728, and drawables at 9728 gives
		// R.drawable.emoji_9728. For an index outside 0 to 229, including a negative one,
		// codePoints.get returns 0; drawables has no key 0, so the result is also 0. Both misses
		// end in the same 0 result, without an exception.
		return drawables.get(codePoints.get(index));
	}

	/**
	 * @param index
	 *            The emoji index in the array.
	 * @return The codepoint of the emoji.
	 */
	public int getCodePoint(int index) {
		// Reads only the index table. For example, getCodePoint(114) returns 9728 and
		// getCodePoint(0) returns 128522. An index with no entry returns 0, which no emoji in the
		// table uses as a codepoint, so 0 marks an index out of range.
		return codePoints.get(index);
	}
}
