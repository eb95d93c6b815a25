/*
 * Updates a shared CipherState in place with one long, fixed sequence of bitwise AND, OR, XOR and
 * AND-NOT assignments over its wire fields. There are no branches or loops, and the transform's
 * byte arrays are never touched. Construction only captures the state reference. Each transform
 * call then reads fields left by earlier code or earlier calls, reuses many of them as
 * temporaries, and XORs computed terms into others that later steps read back. Because fields are
 * reused, the statement order is the data flow: each read sees whatever the nearest earlier
 * assignment left. Only bitwise operators appear, so every bit position is computed independently
 * of the others.
 */
package unnamed;

/**
 * Holds no data of its own beyond the state reference. All input and output of a transform call
 * pass through the fields of that shared object, so two mixers built on the same CipherState act
 * on the same words.
 */
final class StateMixer implements BlockTransform {
    /**
     * The constructor assigns this reference without copying the object, so fields changed by
     * transform are seen by every other holder of the same CipherState, and changes they make
     * between calls become this mixer's input. Construction does not reject null; a null state
     * would only fail with a NullPointerException at the first field access inside transform.
     */
    final CipherState state;

    /**
     * Private, so instances are made only through the two-argument constructor below. It does no
     * validation and sets nothing but the state reference.
     */
    private StateMixer(CipherState state) {
        this.state = state;
    }

    // Accessor constructor; the byte argument is ignored.
    StateMixer(CipherState state, byte unused) {
        // Delegating keeps the single field assignment in one place, so any change to how the
        // state is held needs editing only in the private constructor.
        this(state);
    }

    // Runs a fixed network of AND, OR and XOR gates over the state words; the arguments are not read.
    @Override
    public final void transform(byte[] in, byte[] out) {
        // wire83 is rewritten three times before wire31 reads it: XOR with wire81, AND-NOT under
        // wire164, then XOR with wire140. Four-bit example: wire81=0011 and wire83=0101 give 0110;
        // with wire164=1100, 1100 & ~0110 = 1000; with wire140=0001 the result is 1001. Reordering
        // any of these three statements changes that chain.
        state.wire83 = state.wire81 ^ state.wire83;
        state.wire83 = state.wire164 & ~state.wire83;
        state.wire83 = state.wire140 ^ state.wire83;
        // XORs the three-gate term into wire31, flipping its old bits wherever the term is one.
        // The statements after this, down to the block driven by wire145, build products of this
        // updated wire31 with wire63 and wire39, so this update has to come before all of them.
        state.wire31 = state.wire83 ^ state.wire31;
        // wire83, wire140 and wire81 are reused here to hold products of wire31 with wire15 and
        // wire63. Their previous values were consumed by the statements just above, so these
        // assignments cannot move earlier.
        state.wire83 = state.wire15 | state.wire31;
        state.wire140 = state.wire63 | state.wire31;
        state.wire81 = state.wire31 & state.wire63;
        state.wire18 = state.wire39 & state.wire81;
        state.wire155 = state.wire63 ^ state.wire31;
        state.wire153 = state.wire39 & ~state.wire155;
        state.wire153 = state.wire140 ^ state.wire153;
        state.wire48 = state.wire39 & state.wire155;
        state.wire48 = state.wire155 ^ state.wire48;
        state.wire160 = state.wire39 & ~state.wire155;
        state.wire95 = state.wire155 ^ state.wire39;
        state.wire58 = state.wire39 & ~state.wire31;
        state.wire178 = state.wire39 & state.wire31;
        state.wire178 = state.wire140 ^ state.wire178;
        // The AND of wire39 and wire31 that went into wire178 is formed again here because wire178
        // has since been XORed with wire140. The fresh product is then XORed with wire81, which at
        // this point still holds wire31 & wire63.
        state.wire140 = state.wire39 & state.wire31;
        state.wire140 = state.wire81 ^ state.wire140;
        state.wire81 = state.wire31 & state.wire15;
        state.wire179 = state.wire63 & ~state.wire31;
        state.wire180 = state.wire39 & ~state.wire179;
        // wire179 is wire63 & ~wire31, so OR-ing it with wire31 reduces to wire63 | wire31.
        // Example: wire63=1100 and wire31=1010 give wire179=0100, and 0100 | 1010 = 1110, the same
        // as 1100 | 1010.
        state.wire181 = state.wire179 | state.wire31;
        state.wire182 = state.wire39 & state.wire181;
        state.wire182 = state.wire179 ^ state.wire182;
        // wire147 is mixed with wire181 before wire181 is rewritten on the next line, so this XOR
        // must read wire181 first. The resulting wire147 is read much later in the chain driven by
        // wire55.
        state.wire147 = state.wire181 ^ state.wire147;
        state.wire181 = state.wire39 & state.wire181;
        state.wire181 = state.wire155 ^ state.wire181;
        state.wire179 = state.wire39 & ~state.wire179;
        state.wire155 = state.wire39 & state.wire31;
        state.wire155 = state.wire63 ^ state.wire155;
        state.wire183 = state.wire39 & ~state.wire31;
        state.wire184 = state.wire31 & ~state.wire63;
        // wire184 is wire31 & ~wire63, so wire31 & ~wire184 reduces to wire31 & wire63. Example:
        // wire31=1010 and wire63=1100 give wire184=0010, and 1010 & ~0010 = 1000, equal to 1010 &
        // 1100.
        state.wire185 = state.wire31 & ~state.wire184;
        state.wire180 = state.wire185 ^ state.wire180;
        // wire85 keeps its incoming bits combined with this product. It is later masked by wire47
        // and XORed with wire179, so the value it held on entry still affects its final one.
        state.wire85 = state.wire185 ^ state.wire85;
        state.wire185 = state.wire39 & ~state.wire184;
        state.wire185 = state.wire184 ^ state.wire185;
        state.wire183 = state.wire184 ^ state.wire183;
        state.wire186 = state.wire39 & ~state.wire184;
        state.wire186 = state.wire31 ^ state.wire186;
        state.wire187 = state.wire184 ^ state.wire39;
        // Starts a block driven by wire145, which is XORed with wire24 as it stands on entry.
        // wire24 is reassigned much further down from wire119, so moving this statement below that
        // point would mix in a different value.
        state.wire145 = state.wire24 ^ state.wire145;
        // The gate chain into wire188 is an AND with wire149, XOR with wire62, AND-NOT under
        // wire40 and XOR with wire170. Its result is XORed into wire107, and the updated wire107
        // into wire37, so wire37 depends on wire188 through two accumulations.
        state.wire188 = state.wire145 & state.wire149;
        state.wire188 = state.wire62 ^ state.wire188;
        state.wire188 = state.wire40 & ~state.wire188;
        state.wire188 = state.wire170 ^ state.wire188;
        state.wire107 = state.wire188 ^ state.wire107;
        state.wire37 = state.wire107 ^ state.wire37;
        state.wire120 = state.wire145 ^ state.wire120;
        state.wire120 = state.wire40 & ~state.wire120;
        state.wire120 = state.wire77 ^ state.wire120;
        // wire32 is read here with its incoming value. wire32 is XORed with wire183 far below, and
        // every read after that point sees the new bits instead.
        state.wire120 = state.wire120 & ~state.wire32;
        state.wire25 = state.wire145 ^ state.wire25;
        state.wire103 = state.wire25 ^ state.wire103;
        state.wire120 = state.wire103 ^ state.wire120;
        // wire89 is updated from the wire120 chain. From here on it acts as a mask, for example in
        // the AND-NOT steps of the wire19 and wire140 chains, so all of those use this updated
        // value.
        state.wire89 = state.wire120 ^ state.wire89;
        // wire0 is masked by wire129 as it stands on entry. wire129 is changed further down by an
        // XOR with wire57, and the later reads of wire129, such as the products forming wire1 and
        // wire168, see that changed value.
        state.wire0 = state.wire0 & ~state.wire129;
        state.wire169 = state.wire0 ^ state.wire169;
        state.wire109 = state.wire169 ^ state.wire109;
        state.wire109 = state.wire75 & ~state.wire109;
        state.wire109 = state.wire16 ^ state.wire109;
        // First update of wire42. A long run of products follows in which wire42 ANDs with, or
        // masks, many incoming fields. wire42 is XORed again with wire74 much later, so the
        // closing block works on a different wire42 than this section does.
        state.wire42 = state.wire109 ^ state.wire42;
        // wire109's gate result has just been folded into wire42, so the field is reused to hold
        // wire152 ^ wire42. That value is read when the wire166 chain reaches it.
        state.wire109 = state.wire152 ^ state.wire42;
        state.wire80 = state.wire42 & ~state.wire80;
        state.wire141 = state.wire42 & state.wire141;
        state.wire141 = state.wire151 ^ state.wire141;
        state.wire141 = state.wire26 & ~state.wire141;
        state.wire151 = state.wire42 & ~state.wire34;
        state.wire151 = state.wire13 ^ state.wire151;
        state.wire151 = state.wire26 & state.wire151;
        state.wire13 = state.wire42 & state.wire50;
        state.wire13 = state.wire59 ^ state.wire13;
        state.wire144 = state.wire42 & state.wire144;
        state.wire144 = state.wire26 & state.wire144;
        state.wire144 = state.wire80 ^ state.wire144;
        // The OR here uses wire124's incoming value. wire124 is later XORed with wire183, and the
        // masks in the wire74, wire148, wire64 and wire174 chains near the end see the new value.
        state.wire144 = state.wire124 | state.wire144;
        state.wire78 = state.wire42 & state.wire78;
        state.wire78 = state.wire138 ^ state.wire78;
        state.wire27 = state.wire42 & state.wire27;
        state.wire27 = state.wire26 & ~state.wire27;
        state.wire165 = state.wire42 & ~state.wire165;
        state.wire165 = state.wire152 ^ state.wire165;
        state.wire165 = state.wire26 & ~state.wire165;
        state.wire165 = state.wire78 ^ state.wire165;
        state.wire165 = state.wire124 | state.wire165;
        state.wire52 = state.wire42 & ~state.wire52;
        state.wire52 = state.wire137 ^ state.wire52;
        state.wire141 = state.wire52 ^ state.wire141;
        state.wire165 = state.wire141 ^ state.wire165;
        // Accumulates the wire165 chain into wire7. The statements after it build the products of
        // wire7 and wire37 that later steps need: AND, OR, and each AND-NOT direction. wire81 is
        // also narrowed to wire7 & ~wire81 before it is reused.
        state.wire7 = state.wire165 ^ state.wire7;
        state.wire81 = state.wire7 & ~state.wire81;
        state.wire165 = state.wire7 & ~state.wire37;
        state.wire141 = state.wire37 | state.wire7;
        // wire141 is wire37 | wire7, so clearing wire37 leaves wire7 & ~wire37. Example:
        // wire37=0110 and wire7=0011 give wire141=0111, and 0111 & ~0110 = 0001, matching 0011 &
        // ~0110.
        state.wire52 = state.wire141 & ~state.wire37;
        state.wire137 = state.wire7 & state.wire37;
        state.wire78 = state.wire37 & ~state.wire7;
        state.wire79 = state.wire42 & state.wire79;
        state.wire79 = state.wire106 ^ state.wire79;
        state.wire151 = state.wire79 ^ state.wire151;
        state.wire151 = state.wire124 | state.wire151;
        state.wire110 = state.wire42 & ~state.wire110;
        state.wire110 = state.wire116 ^ state.wire110;
        state.wire110 = state.wire26 & state.wire110;
        state.wire110 = state.wire13 ^ state.wire110;
        state.wire151 = state.wire110 ^ state.wire151;
        state.wire47 = state.wire151 ^ state.wire47;
        state.wire85 = state.wire47 & ~state.wire85;
        state.wire166 = state.wire42 & state.wire166;
        state.wire166 = state.wire35 ^ state.wire166;
        state.wire166 = state.wire26 & state.wire166;
        state.wire166 = state.wire109 ^ state.wire166;
        state.wire142 = state.wire42 & ~state.wire142;
        state.wire142 = state.wire118 ^ state.wire142;
        state.wire73 = state.wire42 & ~state.wire73;
        state.wire73 = state.wire69 ^ state.wire73;
        state.wire73 = state.wire26 & ~state.wire73;
        state.wire73 = state.wire142 ^ state.wire73;
        state.wire73 = state.wire73 & ~state.wire124;
        state.wire73 = state.wire166 ^ state.wire73;
        state.wire161 = state.wire73 ^ state.wire161;
        // wire161 is read here straight after its update, so the two statements cannot be swapped
        // without this OR seeing the old wire161.
        state.wire73 = state.wire161 | state.wire134;
        // Masks wire3's incoming value with the updated wire42, then mixes in wire138. wire138 is
        // reassigned below to wire38 & wire43, so this XOR must run before that reassignment to
        // see the incoming wire138.
        state.wire3 = state.wire3 & ~state.wire42;
        state.wire3 = state.wire138 ^ state.wire3;
        state.wire27 = state.wire3 ^ state.wire27;
        state.wire144 = state.wire27 ^ state.wire144;
        state.wire21 = state.wire144 ^ state.wire21;
        // wire19's incoming bits are cleared wherever wire0 is set. Here wire0 is the masked value
        // from the wire129 step above, not its entry value.
        state.wire19 = state.wire19 & ~state.wire0;
        state.wire19 = state.wire117 & ~state.wire19;
        state.wire19 = state.wire131 ^ state.wire19;
        state.wire128 = state.wire19 ^ state.wire128;
        // Updates wire38, which then drives the longest section of the method: many statements
        // down to the wire61 update AND, OR or mask with it. wire38 is XORed again with wire173
        // much later, but all the products of wire38 formed in this section use the value set
        // here.
        state.wire38 = state.wire128 ^ state.wire38;
        // wire19 and wire128 are split from the same value. wire19 keeps only the bits outside
        // wire54, and wire128 gains all the bits of wire54. wire54 is not updated until its XOR
        // with wire72 far below, so both use its incoming value.
        state.wire128 = state.wire38 & ~state.wire66;
        state.wire128 = state.wire43 ^ state.wire128;
        state.wire19 = state.wire128 & ~state.wire54;
        state.wire128 = state.wire54 | state.wire128;
        state.wire131 = state.wire157 ^ state.wire38;
        state.wire144 = state.wire131 & ~state.wire54;
        state.wire111 = state.wire131 ^ state.wire111;
        state.wire27 = state.wire125 ^ state.wire38;
        state.wire27 = state.wire27 & ~state.wire54;
        // wire38 & wire164 and wire38 & ~wire164 are formed again and again, into wire3, wire104,
        // wire88 and wire131, instead of once. Each target is combined with a different third
        // field right afterwards, and the previous holders have been overwritten in between.
        state.wire3 = state.wire38 & state.wire164;
        state.wire3 = state.wire43 ^ state.wire3;
        state.wire88 = state.wire88 | state.wire38;
        state.wire88 = state.wire17 ^ state.wire88;
        state.wire143 = state.wire38 | state.wire143;
        state.wire143 = state.wire104 ^ state.wire143;
        state.wire143 = state.wire132 | state.wire143;
        state.wire104 = state.wire57 ^ state.wire38;
        state.wire100 = state.wire104 ^ state.wire100;
        state.wire104 = state.wire38 & ~state.wire164;
        state.wire104 = state.wire157 ^ state.wire104;
        state.wire90 = state.wire90 | state.wire38;
        state.wire90 = state.wire96 ^ state.wire90;
        state.wire17 = state.wire68 | state.wire38;
        state.wire17 = state.wire132 | state.wire17;
        state.wire138 = state.wire38 & state.wire43;
        state.wire166 = state.wire138 & ~state.wire54;
        state.wire142 = state.wire38 & state.wire30;
        // (wire38 & wire30) ^ wire30 reduces to wire30 & ~wire38. Example: wire38=1100 and
        // wire30=1010 give the AND 1000, and 1000 ^ 1010 = 0010, which is 1010 with the bits of
        // 1100 removed.
        state.wire142 = state.wire30 ^ state.wire142;
        state.wire144 = state.wire142 ^ state.wire144;
        state.wire142 = state.wire38 & ~state.wire91;
        state.wire142 = state.wire43 ^ state.wire142;
        state.wire19 = state.wire142 ^ state.wire19;
        state.wire19 = state.wire76 | state.wire19;
        state.wire146 = state.wire38 & state.wire146;
        state.wire146 = state.wire126 ^ state.wire146;
        state.wire142 = state.wire133 & ~state.wire38;
        state.wire142 = state.wire92 ^ state.wire142;
        state.wire142 = state.wire142 & ~state.wire132;
        state.wire142 = state.wire113 ^ state.wire142;
        state.wire142 = state.wire56 & ~state.wire142;
        state.wire142 = state.wire100 ^ state.wire142;
        // wire112 is updated here from the wire142 chain. It later serves as the mask or OR
        // operand in the wire73, wire56, wire182, wire173, wire142, wire95 and wire148 chains, so
        // each of those depends on this whole chain.
        state.wire112 = state.wire142 ^ state.wire112;
        state.wire142 = state.wire38 & state.wire30;
        state.wire142 = state.wire142 & ~state.wire54;
        state.wire100 = state.wire38 & ~state.wire30;
        state.wire100 = state.wire43 ^ state.wire100;
        state.wire100 = state.wire100 & ~state.wire54;
        state.wire100 = state.wire104 ^ state.wire100;
        state.wire100 = state.wire100 & ~state.wire76;
        state.wire100 = state.wire3 ^ state.wire100;
        state.wire100 = state.wire46 | state.wire100;
        state.wire3 = state.wire38 & state.wire126;
        state.wire17 = state.wire3 ^ state.wire17;
        state.wire17 = state.wire56 & state.wire17;
        state.wire3 = state.wire38 & ~state.wire164;
        state.wire3 = state.wire139 ^ state.wire3;
        state.wire104 = state.wire54 | state.wire3;
        state.wire142 = state.wire3 ^ state.wire142;
        state.wire150 = state.wire150 | state.wire38;
        state.wire150 = state.wire87 ^ state.wire150;
        state.wire150 = state.wire150 & ~state.wire132;
        state.wire150 = state.wire88 ^ state.wire150;
        state.wire88 = state.wire38 & state.wire164;
        state.wire88 = state.wire139 ^ state.wire88;
        state.wire27 = state.wire88 ^ state.wire27;
        state.wire27 = state.wire76 | state.wire27;
        state.wire27 = state.wire144 ^ state.wire27;
        state.wire27 = state.wire27 | state.wire46;
        state.wire144 = state.wire38 & state.wire157;
        state.wire144 = state.wire139 ^ state.wire144;
        state.wire65 = state.wire38 & state.wire65;
        state.wire65 = state.wire70 ^ state.wire65;
        state.wire143 = state.wire65 ^ state.wire143;
        state.wire65 = state.wire38 & ~state.wire139;
        state.wire65 = state.wire157 ^ state.wire65;
        state.wire148 = state.wire65 ^ state.wire148;
        state.wire166 = state.wire65 ^ state.wire166;
        state.wire166 = state.wire166 & ~state.wire76;
        state.wire57 = state.wire57 | state.wire38;
        state.wire57 = state.wire70 ^ state.wire57;
        state.wire57 = state.wire132 | state.wire57;
        state.wire57 = state.wire90 ^ state.wire57;
        state.wire57 = state.wire56 & state.wire57;
        state.wire57 = state.wire143 ^ state.wire57;
        // wire51 receives this chain by XOR and is not read again in this method, so its new bits
        // are the whole contribution of this call to that field.
        state.wire51 = state.wire57 ^ state.wire51;
        state.wire57 = state.wire38 & state.wire30;
        state.wire57 = state.wire91 ^ state.wire57;
        // wire91 is built from wire57 before wire57 is rewritten a few statements below. Swapping
        // the order of the two chains would give wire91 the new wire57 instead.
        state.wire91 = state.wire54 & ~state.wire57;
        state.wire91 = state.wire65 ^ state.wire91;
        state.wire91 = state.wire91 & ~state.wire76;
        state.wire91 = state.wire142 ^ state.wire91;
        state.wire91 = state.wire46 | state.wire91;
        state.wire57 = state.wire54 | state.wire57;
        state.wire57 = state.wire138 ^ state.wire57;
        state.wire57 = state.wire76 | state.wire57;
        state.wire57 = state.wire148 ^ state.wire57;
        state.wire57 = state.wire57 & ~state.wire46;
        state.wire148 = state.wire38 & ~state.wire66;
        state.wire148 = state.wire54 | state.wire148;
        state.wire148 = state.wire144 ^ state.wire148;
        state.wire19 = state.wire148 ^ state.wire19;
        state.wire100 = state.wire19 ^ state.wire100;
        // wire9 is updated, and wire100 then holds wire9 ^ wire134. The products of wire100,
        // wire134 and wire9 that follow feed wire19, which ends up masked by wire89.
        state.wire9 = state.wire100 ^ state.wire9;
        state.wire100 = state.wire9 ^ state.wire134;
        state.wire19 = state.wire100 & ~state.wire63;
        // wire148 and wire138 both receive wire134 & ~wire9 and then diverge. wire148 feeds
        // wire144 and is later rebuilt for the wire95 and wire12 chains, while wire138 is XORed
        // with wire115 once wire115 is updated.
        state.wire148 = state.wire134 & ~state.wire9;
        state.wire144 = state.wire148 & state.wire63;
        state.wire138 = state.wire134 & ~state.wire9;
        state.wire142 = state.wire134 & state.wire9;
        // (wire134 & wire9) ^ wire9 reduces to wire9 & ~wire134. Example: wire134=0110 and
        // wire9=0011 give the AND 0010, and 0010 ^ 0011 = 0001, equal to 0011 & ~0110.
        state.wire142 = state.wire9 ^ state.wire142;
        state.wire19 = state.wire142 ^ state.wire19;
        state.wire19 = state.wire89 & ~state.wire19;
        state.wire133 = state.wire38 & ~state.wire133;
        state.wire133 = state.wire126 ^ state.wire133;
        state.wire133 = state.wire132 | state.wire133;
        state.wire133 = state.wire146 ^ state.wire133;
        state.wire133 = state.wire56 & ~state.wire133;
        state.wire133 = state.wire150 ^ state.wire133;
        // wire55 drives the section that follows, which combines it with products of wire39,
        // wire31 and wire63 built at the very top (wire140, wire179, wire58, wire180, wire183 to
        // wire187, wire178, wire18). None of those is reassigned in between, and that must stay so
        // for this section to see them.
        state.wire55 = state.wire133 ^ state.wire55;
        state.wire140 = state.wire140 & state.wire55;
        state.wire140 = state.wire153 ^ state.wire140;
        state.wire140 = state.wire47 & ~state.wire140;
        state.wire179 = state.wire55 | state.wire179;
        state.wire179 = state.wire153 ^ state.wire179;
        state.wire85 = state.wire179 ^ state.wire85;
        state.wire58 = state.wire58 & ~state.wire55;
        state.wire58 = state.wire147 ^ state.wire58;
        state.wire58 = state.wire47 & state.wire58;
        state.wire179 = state.wire180 & state.wire55;
        state.wire179 = state.wire160 ^ state.wire179;
        state.wire140 = state.wire179 ^ state.wire140;
        state.wire140 = state.wire89 & ~state.wire140;
        state.wire140 = state.wire85 ^ state.wire140;
        // wire86 takes the XOR of the finished wire140 chain. It is read again only much later, as
        // the mask in the chains built after wire24's update.
        state.wire86 = state.wire140 ^ state.wire86;
        state.wire140 = state.wire55 & state.wire147;
        state.wire140 = state.wire63 ^ state.wire140;
        state.wire187 = state.wire55 & ~state.wire187;
        state.wire187 = state.wire8 ^ state.wire187;
        state.wire187 = state.wire47 & ~state.wire187;
        state.wire184 = state.wire184 & state.wire55;
        state.wire184 = state.wire182 ^ state.wire184;
        state.wire184 = state.wire47 & ~state.wire184;
        state.wire184 = state.wire140 ^ state.wire184;
        state.wire140 = state.wire183 & state.wire55;
        state.wire140 = state.wire185 ^ state.wire140;
        state.wire140 = state.wire47 & state.wire140;
        state.wire185 = state.wire55 | state.wire63;
        state.wire185 = state.wire95 ^ state.wire185;
        state.wire182 = state.wire55 & ~state.wire95;
        state.wire182 = state.wire155 ^ state.wire182;
        state.wire182 = state.wire47 & state.wire182;
        state.wire182 = state.wire185 ^ state.wire182;
        state.wire186 = state.wire186 & ~state.wire55;
        state.wire186 = state.wire147 ^ state.wire186;
        state.wire180 = state.wire55 & ~state.wire180;
        state.wire180 = state.wire63 ^ state.wire180;
        state.wire187 = state.wire180 ^ state.wire187;
        state.wire187 = state.wire89 & ~state.wire187;
        state.wire187 = state.wire182 ^ state.wire187;
        // The XOR with wire56 stays in wire187 itself, and wire56 here is still its incoming
        // value. This wire187 then goes into every product with wire22 and wire14 below, so those
        // products see this final value.
        state.wire187 = state.wire187 ^ state.wire56;
        state.wire178 = state.wire55 & ~state.wire178;
        state.wire178 = state.wire95 ^ state.wire178;
        state.wire58 = state.wire178 ^ state.wire58;
        state.wire18 = state.wire18 & state.wire55;
        state.wire18 = state.wire48 ^ state.wire18;
        state.wire140 = state.wire18 ^ state.wire140;
        state.wire140 = state.wire89 & ~state.wire140;
        state.wire140 = state.wire184 ^ state.wire140;
        state.wire10 = state.wire140 ^ state.wire10;
        state.wire183 = state.wire183 & state.wire55;
        state.wire183 = state.wire181 ^ state.wire183;
        state.wire183 = state.wire47 & ~state.wire183;
        state.wire183 = state.wire186 ^ state.wire183;
        state.wire183 = state.wire89 & state.wire183;
        state.wire183 = state.wire58 ^ state.wire183;
        // wire124 is updated from the wire183 chain. Earlier ORs and masks with wire124 used its
        // incoming value; the masks near the end of the method use this one.
        state.wire124 = state.wire183 ^ state.wire124;
        state.wire96 = state.wire38 & ~state.wire96;
        state.wire96 = state.wire68 ^ state.wire96;
        state.wire96 = state.wire96 & ~state.wire132;
        state.wire68 = state.wire38 & ~state.wire30;
        state.wire68 = state.wire139 ^ state.wire68;
        state.wire68 = state.wire68 & state.wire54;
        state.wire68 = state.wire131 ^ state.wire68;
        state.wire131 = state.wire38 & ~state.wire164;
        state.wire131 = state.wire125 ^ state.wire131;
        state.wire104 = state.wire131 ^ state.wire104;
        state.wire166 = state.wire104 ^ state.wire166;
        state.wire57 = state.wire166 ^ state.wire57;
        // wire129 is updated here. The mask on wire0 at the top read the incoming wire129, while
        // every later read, such as in the wire1, wire72, wire74 and wire171 chains, reads this
        // value.
        state.wire129 = state.wire57 ^ state.wire129;
        state.wire125 = state.wire38 & state.wire125;
        state.wire125 = state.wire30 ^ state.wire125;
        state.wire125 = state.wire54 | state.wire125;
        state.wire125 = state.wire3 ^ state.wire125;
        state.wire125 = state.wire125 & ~state.wire76;
        state.wire125 = state.wire68 ^ state.wire125;
        state.wire91 = state.wire125 ^ state.wire91;
        state.wire121 = state.wire91 ^ state.wire121;
        state.wire91 = state.wire121 | state.wire33;
        state.wire125 = state.wire154 & ~state.wire121;
        state.wire66 = state.wire38 & ~state.wire66;
        state.wire66 = state.wire127 ^ state.wire66;
        state.wire128 = state.wire66 ^ state.wire128;
        state.wire128 = state.wire76 | state.wire128;
        state.wire128 = state.wire111 ^ state.wire128;
        state.wire27 = state.wire128 ^ state.wire27;
        // wire61 is updated and then ANDed with, or used to mask, wire7, wire37, wire31, wire15
        // and the wire7/wire37 products. wire31 is the value updated at the top, and wire15 is not
        // reassigned anywhere in this method.
        state.wire61 = state.wire27 ^ state.wire61;
        state.wire27 = state.wire61 & ~state.wire7;
        state.wire128 = state.wire61 & state.wire7;
        state.wire128 = state.wire37 ^ state.wire128;
        state.wire111 = state.wire61 & state.wire137;
        state.wire66 = state.wire61 & state.wire7;
        state.wire66 = state.wire141 ^ state.wire66;
        state.wire127 = state.wire31 & ~state.wire61;
        state.wire68 = state.wire61 & ~state.wire15;
        state.wire3 = state.wire61 & state.wire78;
        state.wire3 = state.wire137 ^ state.wire3;
        state.wire57 = state.wire61 & ~state.wire7;
        state.wire57 = state.wire137 ^ state.wire57;
        state.wire166 = state.wire61 & ~state.wire37;
        state.wire166 = state.wire141 ^ state.wire166;
        state.wire104 = state.wire52 ^ state.wire61;
        state.wire131 = state.wire61 | state.wire31;
        // (wire61 | wire31) & ~wire31 reduces to wire61 & ~wire31. Example: wire61=0110 and
        // wire31=0011 give the OR 0111, and 0111 & ~0011 = 0100, equal to 0110 & ~0011.
        state.wire139 = state.wire131 & ~state.wire31;
        state.wire183 = state.wire15 | state.wire131;
        state.wire58 = state.wire131 & ~state.wire15;
        state.wire186 = state.wire61 & state.wire31;
        // wire186 is wire61 & wire31, so wire31 & ~wire186 reduces to wire31 & ~wire61. Example:
        // wire31=0011 and wire61=0110 give wire186=0010, and 0011 & ~0010 = 0001.
        state.wire181 = state.wire31 & ~state.wire186;
        state.wire140 = state.wire181 & ~state.wire15;
        state.wire184 = state.wire15 | state.wire181;
        state.wire18 = state.wire141 ^ state.wire61;
        state.wire48 = state.wire61 & state.wire7;
        state.wire178 = state.wire61 ^ state.wire31;
        state.wire95 = state.wire61 & ~state.wire137;
        state.wire95 = state.wire7 ^ state.wire95;
        state.wire52 = state.wire61 & ~state.wire52;
        state.wire52 = state.wire37 ^ state.wire52;
        state.wire182 = state.wire61 & state.wire78;
        state.wire182 = state.wire7 ^ state.wire182;
        state.wire180 = state.wire61 & ~state.wire31;
        state.wire180 = state.wire180 & ~state.wire15;
        state.wire147 = state.wire61 & state.wire165;
        state.wire147 = state.wire137 ^ state.wire147;
        state.wire185 = state.wire61 & state.wire7;
        state.wire185 = state.wire137 ^ state.wire185;
        // wire137 held wire7 & wire37 until the products above were finished, so it is free to
        // take wire38 & ~wire30 XOR wire113, which flows through wire96 and wire17 into wire29.
        state.wire137 = state.wire38 & ~state.wire30;
        state.wire137 = state.wire113 ^ state.wire137;
        state.wire96 = state.wire137 ^ state.wire96;
        state.wire17 = state.wire96 ^ state.wire17;
        // wire29 is updated and drives the next section. Products with it are masked by wire53 and
        // then by wire45, and they accumulate into wire2, wire159, wire4 and wire22.
        state.wire29 = state.wire17 ^ state.wire29;
        state.wire17 = state.wire29 & ~state.wire7;
        state.wire17 = state.wire128 ^ state.wire17;
        state.wire182 = state.wire182 & ~state.wire29;
        state.wire182 = state.wire18 ^ state.wire182;
        state.wire18 = state.wire111 & ~state.wire29;
        state.wire18 = state.wire37 ^ state.wire18;
        state.wire18 = state.wire18 & ~state.wire53;
        state.wire147 = state.wire147 & ~state.wire29;
        state.wire147 = state.wire48 ^ state.wire147;
        state.wire141 = state.wire141 | state.wire29;
        state.wire141 = state.wire66 ^ state.wire141;
        state.wire141 = state.wire141 & ~state.wire53;
        state.wire66 = state.wire185 & ~state.wire29;
        state.wire66 = state.wire78 ^ state.wire66;
        state.wire66 = state.wire66 & ~state.wire53;
        state.wire78 = state.wire165 & ~state.wire29;
        state.wire78 = state.wire185 ^ state.wire78;
        state.wire78 = state.wire78 & ~state.wire53;
        state.wire78 = state.wire147 ^ state.wire78;
        state.wire78 = state.wire45 & ~state.wire78;
        state.wire147 = state.wire29 & ~state.wire7;
        state.wire147 = state.wire165 ^ state.wire147;
        state.wire165 = state.wire3 & ~state.wire29;
        state.wire165 = state.wire52 ^ state.wire165;
        state.wire66 = state.wire165 ^ state.wire66;
        state.wire66 = state.wire45 & ~state.wire66;
        state.wire165 = state.wire21 & ~state.wire29;
        state.wire52 = state.wire29 | state.wire104;
        state.wire52 = state.wire52 & ~state.wire53;
        state.wire166 = state.wire166 | state.wire29;
        state.wire166 = state.wire57 ^ state.wire166;
        state.wire166 = state.wire53 | state.wire166;
        state.wire166 = state.wire17 ^ state.wire166;
        state.wire78 = state.wire166 ^ state.wire78;
        state.wire2 = state.wire78 ^ state.wire2;
        state.wire78 = state.wire29 & state.wire27;
        state.wire78 = state.wire78 & ~state.wire53;
        state.wire78 = state.wire147 ^ state.wire78;
        state.wire78 = state.wire45 & ~state.wire78;
        state.wire147 = state.wire95 & ~state.wire29;
        state.wire147 = state.wire128 ^ state.wire147;
        state.wire52 = state.wire147 ^ state.wire52;
        state.wire66 = state.wire52 ^ state.wire66;
        state.wire159 = state.wire66 ^ state.wire159;
        state.wire111 = state.wire29 & ~state.wire111;
        state.wire111 = state.wire95 ^ state.wire111;
        state.wire18 = state.wire111 ^ state.wire18;
        state.wire104 = state.wire29 & ~state.wire104;
        state.wire104 = state.wire128 ^ state.wire104;
        state.wire141 = state.wire104 ^ state.wire141;
        state.wire141 = state.wire45 & ~state.wire141;
        state.wire141 = state.wire18 ^ state.wire141;
        state.wire4 = state.wire141 ^ state.wire4;
        state.wire27 = state.wire29 & state.wire27;
        state.wire27 = state.wire3 ^ state.wire27;
        state.wire27 = state.wire53 | state.wire27;
        state.wire27 = state.wire182 ^ state.wire27;
        state.wire78 = state.wire27 ^ state.wire78;
        state.wire22 = state.wire78 ^ state.wire22;
        // Builds the two-input products of wire187 and the just-updated wire22: OR, XOR, both
        // AND-NOT directions and AND. wire3 reduces to wire187 | wire22, since (wire187 & ~wire22)
        // | wire22 sets every bit of either. wire18 reduces to wire22 & wire187.
        state.wire78 = state.wire187 | state.wire22;
        state.wire27 = state.wire187 ^ state.wire22;
        state.wire182 = state.wire187 & ~state.wire22;
        state.wire3 = state.wire182 | state.wire22;
        state.wire141 = state.wire22 & ~state.wire187;
        state.wire18 = state.wire22 & ~state.wire141;
        state.wire104 = state.wire22 & state.wire187;
        // A separate chain starts from wire0, still the masked value from the top, and runs
        // through wire71 and wire114 under wire117's incoming value into wire102 and then wire44.
        state.wire71 = state.wire0 ^ state.wire71;
        state.wire114 = state.wire71 ^ state.wire114;
        state.wire114 = state.wire117 & ~state.wire114;
        state.wire114 = state.wire94 ^ state.wire114;
        state.wire102 = state.wire114 ^ state.wire102;
        state.wire44 = state.wire102 ^ state.wire44;
        state.wire102 = state.wire44 & ~state.wire132;
        // wire114 and wire102 receive the same value here. wire102 is XORed with wire94 right
        // after, while wire114 keeps the copy until it is combined with wire102 further down.
        state.wire114 = state.wire102 & ~state.wire122;
        state.wire102 = state.wire102 & ~state.wire122;
        state.wire94 = state.wire132 | state.wire44;
        state.wire71 = state.wire122 | state.wire94;
        // (wire122 | wire94) ^ wire94 reduces to wire122 & ~wire94. Example: wire122=0101 and
        // wire94=0011 give the OR 0111, and 0111 ^ 0011 = 0100, equal to 0101 & ~0011.
        state.wire71 = state.wire94 ^ state.wire71;
        state.wire82 = state.wire71 ^ state.wire82;
        state.wire82 = state.wire36 | state.wire82;
        state.wire71 = state.wire94 & ~state.wire132;
        state.wire71 = state.wire122 | state.wire71;
        state.wire102 = state.wire94 ^ state.wire102;
        state.wire102 = state.wire56 & ~state.wire102;
        state.wire102 = state.wire132 ^ state.wire102;
        state.wire162 = state.wire102 ^ state.wire162;
        state.wire162 = state.wire108 | state.wire162;
        state.wire102 = state.wire132 & ~state.wire44;
        state.wire99 = state.wire102 ^ state.wire99;
        state.wire99 = state.wire56 & state.wire99;
        state.wire82 = state.wire99 ^ state.wire82;
        state.wire82 = state.wire82 & ~state.wire108;
        state.wire99 = state.wire102 & ~state.wire122;
        state.wire99 = state.wire99 & ~state.wire56;
        state.wire99 = state.wire36 | state.wire99;
        state.wire102 = state.wire102 & ~state.wire122;
        state.wire102 = state.wire94 ^ state.wire102;
        state.wire101 = state.wire102 ^ state.wire101;
        state.wire101 = state.wire36 | state.wire101;
        state.wire102 = state.wire44 ^ state.wire132;
        // wire0 is overwritten. Its masked value was already used by the wire71 and wire19 chains,
        // and from here on wire0 holds wire94 ^ (wire122 | wire102), which feeds wire128 and the
        // wire71 chain.
        state.wire0 = state.wire122 | state.wire102;
        state.wire0 = state.wire94 ^ state.wire0;
        state.wire128 = state.wire56 & ~state.wire0;
        state.wire114 = state.wire102 ^ state.wire114;
        state.wire114 = state.wire56 | state.wire114;
        state.wire111 = state.wire44 & state.wire132;
        state.wire72 = state.wire111 ^ state.wire72;
        state.wire72 = state.wire36 | state.wire72;
        state.wire95 = state.wire111 & ~state.wire122;
        state.wire95 = state.wire94 ^ state.wire95;
        state.wire95 = state.wire36 | state.wire95;
        state.wire66 = state.wire122 | state.wire111;
        // (wire122 | wire111) ^ wire111 reduces to wire122 & ~wire111, the same shape as the
        // wire71 step above, with wire111 holding wire44 & wire132.
        state.wire66 = state.wire111 ^ state.wire66;
        state.wire163 = state.wire66 ^ state.wire163;
        state.wire163 = state.wire36 | state.wire163;
        state.wire66 = state.wire111 & state.wire56;
        state.wire52 = state.wire122 | state.wire111;
        state.wire52 = state.wire102 ^ state.wire52;
        state.wire66 = state.wire52 ^ state.wire66;
        state.wire99 = state.wire66 ^ state.wire99;
        state.wire66 = state.wire132 & ~state.wire111;
        state.wire52 = state.wire122 | state.wire66;
        state.wire52 = state.wire56 & ~state.wire52;
        state.wire147 = state.wire122 | state.wire66;
        state.wire147 = state.wire94 ^ state.wire147;
        state.wire52 = state.wire147 ^ state.wire52;
        state.wire95 = state.wire52 ^ state.wire95;
        state.wire95 = state.wire95 & ~state.wire108;
        state.wire71 = state.wire66 ^ state.wire71;
        state.wire156 = state.wire71 ^ state.wire156;
        state.wire72 = state.wire156 ^ state.wire72;
        state.wire162 = state.wire72 ^ state.wire162;
        // wire23 is updated and then combined with wire131, wire186, wire178, wire61 and wire127
        // as left by the wire61 section. The results are masked by wire7, wire15 and wire39.
        state.wire23 = state.wire162 ^ state.wire23;
        state.wire162 = state.wire139 ^ state.wire23;
        state.wire72 = state.wire15 | state.wire162;
        state.wire156 = state.wire162 & state.wire15;
        // (wire162 & wire15) ^ wire162 reduces to wire162 & ~wire15. Example: wire162=0110 and
        // wire15=0011 give the AND 0010, and 0010 ^ 0110 = 0100.
        state.wire156 = state.wire162 ^ state.wire156;
        state.wire156 = state.wire7 & ~state.wire156;
        state.wire162 = state.wire23 & ~state.wire186;
        state.wire162 = state.wire131 ^ state.wire162;
        state.wire68 = state.wire162 ^ state.wire68;
        state.wire68 = state.wire7 & ~state.wire68;
        state.wire66 = state.wire23 & state.wire178;
        state.wire66 = state.wire131 ^ state.wire66;
        state.wire66 = state.wire15 | state.wire66;
        state.wire52 = state.wire23 & ~state.wire131;
        state.wire52 = state.wire127 ^ state.wire52;
        state.wire72 = state.wire52 ^ state.wire72;
        state.wire72 = state.wire7 & ~state.wire72;
        state.wire52 = state.wire23 & state.wire61;
        state.wire66 = state.wire52 ^ state.wire66;
        state.wire72 = state.wire66 ^ state.wire72;
        state.wire72 = state.wire39 & state.wire72;
        state.wire66 = state.wire23 & ~state.wire186;
        state.wire66 = state.wire127 ^ state.wire66;
        state.wire180 = state.wire66 ^ state.wire180;
        state.wire68 = state.wire180 ^ state.wire68;
        state.wire68 = state.wire39 & state.wire68;
        state.wire180 = state.wire23 & state.wire61;
        state.wire180 = state.wire31 ^ state.wire180;
        state.wire140 = state.wire180 ^ state.wire140;
        state.wire140 = state.wire7 & state.wire140;
        state.wire180 = state.wire23 & ~state.wire131;
        state.wire180 = state.wire139 ^ state.wire180;
        state.wire140 = state.wire180 ^ state.wire140;
        state.wire140 = state.wire39 & ~state.wire140;
        state.wire178 = state.wire23 & ~state.wire178;
        state.wire178 = state.wire186 ^ state.wire178;
        state.wire58 = state.wire178 ^ state.wire58;
        state.wire178 = state.wire23 & state.wire131;
        state.wire178 = state.wire181 ^ state.wire178;
        state.wire184 = state.wire178 ^ state.wire184;
        state.wire184 = state.wire7 & state.wire184;
        state.wire83 = state.wire178 ^ state.wire83;
        state.wire81 = state.wire83 ^ state.wire81;
        state.wire140 = state.wire81 ^ state.wire140;
        // This chain ends with an XOR against wire122 and stays in wire140 rather than being
        // folded into another field. wire122 is still its incoming value here, because its
        // reassignment from wire44 comes later.
        state.wire140 = state.wire140 ^ state.wire122;
        state.wire81 = state.wire23 & state.wire61;
        // (wire23 & wire61) ^ wire61 reduces to wire61 & ~wire23, which is then ANDed with wire15
        // and used as an AND-NOT mask under wire7.
        state.wire81 = state.wire61 ^ state.wire81;
        state.wire81 = state.wire81 & state.wire15;
        state.wire81 = state.wire7 & ~state.wire81;
        state.wire81 = state.wire58 ^ state.wire81;
        state.wire58 = state.wire23 & ~state.wire131;
        state.wire58 = state.wire131 ^ state.wire58;
        state.wire183 = state.wire58 ^ state.wire183;
        state.wire183 = state.wire7 & state.wire183;
        state.wire183 = state.wire39 & ~state.wire183;
        state.wire183 = state.wire81 ^ state.wire183;
        // wire32 is updated from the wire183 chain. The three statements after it copy wire32 &
        // ~wire159 into wire183, wire81 and wire58. Each copy is later changed in a different way,
        // so they cannot share one field.
        state.wire32 = state.wire183 ^ state.wire32;
        state.wire183 = state.wire32 & ~state.wire159;
        state.wire81 = state.wire32 & ~state.wire159;
        state.wire58 = state.wire32 & ~state.wire159;
        state.wire131 = state.wire159 | state.wire32;
        // (wire159 | wire32) ^ wire32 reduces to wire159 & ~wire32. Example: wire159=1100 and
        // wire32=1010 give the OR 1110, and 1110 ^ 1010 = 0100, equal to 1100 & ~1010.
        state.wire131 = state.wire32 ^ state.wire131;
        state.wire83 = state.wire159 | state.wire32;
        state.wire178 = state.wire23 & ~state.wire61;
        state.wire178 = state.wire139 ^ state.wire178;
        state.wire139 = state.wire178 ^ state.wire15;
        state.wire184 = state.wire139 ^ state.wire184;
        state.wire68 = state.wire184 ^ state.wire68;
        // wire50 is updated and paired with wire4, which has already been updated. wire186 reduces
        // to wire4 & wire50, and wire66 reduces to wire4 | wire50, since removing wire4 & ~wire50
        // from wire4 leaves the common bits.
        state.wire50 = state.wire68 ^ state.wire50;
        state.wire68 = state.wire4 | state.wire50;
        state.wire184 = state.wire50 & state.wire4;
        state.wire139 = state.wire50 ^ state.wire4;
        state.wire181 = state.wire4 & ~state.wire50;
        state.wire186 = state.wire4 & ~state.wire181;
        state.wire180 = state.wire50 & ~state.wire4;
        state.wire66 = state.wire4 | state.wire180;
        state.wire178 = state.wire15 | state.wire178;
        state.wire178 = state.wire162 ^ state.wire178;
        state.wire156 = state.wire178 ^ state.wire156;
        state.wire72 = state.wire156 ^ state.wire72;
        // wire54 is updated here. All its earlier reads, as a mask or OR operand in the wire38
        // section, used the incoming value.
        state.wire54 = state.wire72 ^ state.wire54;
        state.wire71 = state.wire56 | state.wire71;
        state.wire71 = state.wire0 ^ state.wire71;
        state.wire71 = state.wire71 & ~state.wire36;
        state.wire111 = state.wire56 | state.wire111;
        state.wire163 = state.wire111 ^ state.wire163;
        state.wire163 = state.wire108 | state.wire163;
        state.wire163 = state.wire99 ^ state.wire163;
        // wire117 is updated after its incoming value has fed the wire19 and wire114 chains. The
        // products below with wire134, wire11, wire161 and wire129 all use this new value.
        state.wire117 = state.wire163 ^ state.wire117;
        state.wire163 = state.wire117 & ~state.wire134;
        state.wire99 = state.wire163 & ~state.wire11;
        state.wire99 = state.wire117 ^ state.wire99;
        state.wire111 = state.wire161 | state.wire99;
        state.wire111 = state.wire117 ^ state.wire111;
        state.wire111 = state.wire41 | state.wire111;
        state.wire56 = state.wire163 & ~state.wire161;
        state.wire0 = state.wire163 & ~state.wire161;
        state.wire158 = state.wire117 & ~state.wire158;
        state.wire158 = state.wire1 ^ state.wire158;
        state.wire1 = state.wire129 & state.wire158;
        state.wire72 = state.wire117 | state.wire67;
        state.wire72 = state.wire72 & ~state.wire129;
        state.wire72 = state.wire158 ^ state.wire72;
        state.wire158 = state.wire134 & ~state.wire117;
        state.wire156 = state.wire158 & ~state.wire11;
        state.wire178 = state.wire156 & ~state.wire161;
        state.wire156 = state.wire161 | state.wire156;
        state.wire130 = state.wire117 | state.wire130;
        state.wire130 = state.wire64 ^ state.wire130;
        state.wire1 = state.wire130 ^ state.wire1;
        state.wire130 = state.wire134 | state.wire117;
        state.wire162 = state.wire11 | state.wire130;
        state.wire127 = state.wire161 | state.wire130;
        // (wire161 | wire130) ^ wire130 reduces to wire161 & ~wire130, with wire130 holding
        // wire134 | wire117. Example: wire161=0101 and wire130=0011 give 0111 ^ 0011 = 0100.
        state.wire127 = state.wire130 ^ state.wire127;
        state.wire52 = state.wire130 & ~state.wire11;
        state.wire52 = state.wire134 ^ state.wire52;
        state.wire0 = state.wire52 ^ state.wire0;
        state.wire0 = state.wire41 | state.wire0;
        state.wire52 = state.wire130 & ~state.wire11;
        state.wire147 = state.wire130 & ~state.wire11;
        state.wire94 = state.wire130 & ~state.wire117;
        state.wire166 = state.wire11 | state.wire94;
        state.wire166 = state.wire163 ^ state.wire166;
        state.wire17 = state.wire130 & ~state.wire11;
        state.wire17 = state.wire161 | state.wire17;
        state.wire168 = state.wire117 & state.wire168;
        state.wire168 = state.wire129 & ~state.wire168;
        state.wire57 = state.wire134 & state.wire117;
        state.wire185 = state.wire57 & ~state.wire11;
        state.wire185 = state.wire117 ^ state.wire185;
        state.wire48 = state.wire161 | state.wire185;
        state.wire185 = state.wire185 & state.wire161;
        state.wire185 = state.wire117 ^ state.wire185;
        state.wire185 = state.wire41 | state.wire185;
        state.wire96 = state.wire117 & ~state.wire57;
        state.wire137 = state.wire11 | state.wire96;
        state.wire137 = state.wire130 ^ state.wire137;
        state.wire156 = state.wire137 ^ state.wire156;
        state.wire111 = state.wire156 ^ state.wire111;
        state.wire147 = state.wire96 ^ state.wire147;
        state.wire73 = state.wire147 ^ state.wire73;
        state.wire73 = state.wire73 & ~state.wire41;
        state.wire73 = state.wire127 ^ state.wire73;
        state.wire73 = state.wire112 & ~state.wire73;
        state.wire178 = state.wire57 ^ state.wire178;
        state.wire127 = state.wire57 & ~state.wire11;
        state.wire127 = state.wire158 ^ state.wire127;
        state.wire158 = state.wire11 | state.wire117;
        state.wire158 = state.wire130 ^ state.wire158;
        state.wire158 = state.wire161 & ~state.wire158;
        state.wire158 = state.wire117 ^ state.wire158;
        state.wire158 = state.wire158 & ~state.wire41;
        state.wire6 = state.wire6 & ~state.wire117;
        state.wire74 = state.wire117 & state.wire74;
        state.wire74 = state.wire98 ^ state.wire74;
        state.wire74 = state.wire129 & state.wire74;
        state.wire74 = state.wire176 ^ state.wire74;
        state.wire74 = state.wire161 | state.wire74;
        state.wire74 = state.wire1 ^ state.wire74;
        // Second update of wire42, this time from the wire74 chain. The products with wire186 and
        // wire180 just after it, and the whole closing block, use this value.
        state.wire42 = state.wire74 ^ state.wire42;
        state.wire74 = state.wire42 & ~state.wire186;
        state.wire74 = state.wire50 ^ state.wire74;
        state.wire74 = state.wire124 | state.wire74;
        state.wire1 = state.wire42 & ~state.wire180;
        state.wire176 = state.wire134 ^ state.wire117;
        state.wire98 = state.wire176 & ~state.wire11;
        state.wire98 = state.wire57 ^ state.wire98;
        state.wire48 = state.wire98 ^ state.wire48;
        state.wire185 = state.wire48 ^ state.wire185;
        state.wire162 = state.wire176 ^ state.wire162;
        state.wire17 = state.wire162 ^ state.wire17;
        state.wire0 = state.wire17 ^ state.wire0;
        state.wire73 = state.wire0 ^ state.wire73;
        // wire14 is updated and then combined with wire187, wire22 and their products from the
        // wire22 step: wire141, wire27, wire78, wire182, wire3 and wire104.
        state.wire14 = state.wire73 ^ state.wire14;
        state.wire73 = state.wire14 & state.wire187;
        // (wire14 & wire187) ^ wire187 reduces to wire187 & ~wire14. Example: wire14=0110 and
        // wire187=0011 give 0010 ^ 0011 = 0001.
        state.wire73 = state.wire187 ^ state.wire73;
        state.wire0 = state.wire78 ^ state.wire14;
        state.wire17 = state.wire14 & state.wire187;
        state.wire17 = state.wire22 ^ state.wire17;
        state.wire162 = state.wire14 & state.wire141;
        state.wire48 = state.wire14 & ~state.wire187;
        // (wire14 & ~wire187) ^ wire187 reduces to wire14 | wire187: where wire187 is set the XOR
        // gives one, and elsewhere the AND gives wire14's bit. Example: 0110 and 0011 give 0100 ^
        // 0011 = 0111.
        state.wire48 = state.wire187 ^ state.wire48;
        state.wire98 = state.wire14 & state.wire22;
        state.wire98 = state.wire141 ^ state.wire98;
        state.wire57 = state.wire14 & state.wire182;
        state.wire57 = state.wire3 ^ state.wire57;
        state.wire3 = state.wire14 & state.wire3;
        state.wire3 = state.wire104 ^ state.wire3;
        state.wire130 = state.wire14 & ~state.wire27;
        state.wire130 = state.wire141 ^ state.wire130;
        state.wire147 = state.wire14 & ~state.wire187;
        state.wire147 = state.wire22 ^ state.wire147;
        state.wire96 = state.wire14 & ~state.wire187;
        state.wire96 = state.wire182 ^ state.wire96;
        state.wire156 = state.wire14 & state.wire27;
        state.wire156 = state.wire27 ^ state.wire156;
        state.wire137 = state.wire14 & ~state.wire78;
        state.wire137 = state.wire104 ^ state.wire137;
        state.wire104 = state.wire14 & state.wire187;
        state.wire104 = state.wire182 ^ state.wire104;
        state.wire182 = state.wire176 & ~state.wire11;
        state.wire182 = state.wire163 ^ state.wire182;
        state.wire56 = state.wire182 ^ state.wire56;
        state.wire56 = state.wire56 & ~state.wire41;
        state.wire56 = state.wire112 & ~state.wire56;
        state.wire182 = state.wire161 | state.wire176;
        state.wire182 = state.wire99 ^ state.wire182;
        state.wire182 = state.wire182 & ~state.wire41;
        state.wire182 = state.wire178 ^ state.wire182;
        state.wire182 = state.wire112 & state.wire182;
        state.wire182 = state.wire111 ^ state.wire182;
        // wire105 takes the XOR of this chain and is not read again in this method.
        state.wire105 = state.wire182 ^ state.wire105;
        state.wire52 = state.wire176 ^ state.wire52;
        state.wire52 = state.wire161 | state.wire52;
        state.wire52 = state.wire166 ^ state.wire52;
        state.wire158 = state.wire52 ^ state.wire158;
        state.wire56 = state.wire158 ^ state.wire56;
        state.wire36 = state.wire56 ^ state.wire36;
        state.wire172 = state.wire172 & ~state.wire117;
        state.wire93 = state.wire117 & state.wire93;
        state.wire93 = state.wire129 & state.wire93;
        state.wire119 = state.wire117 & ~state.wire119;
        state.wire119 = state.wire177 ^ state.wire119;
        state.wire119 = state.wire129 & state.wire119;
        state.wire119 = state.wire6 ^ state.wire119;
        state.wire119 = state.wire161 | state.wire119;
        state.wire173 = state.wire117 & state.wire173;
        state.wire173 = state.wire97 ^ state.wire173;
        state.wire173 = state.wire129 & state.wire173;
        state.wire173 = state.wire172 ^ state.wire173;
        state.wire173 = state.wire161 | state.wire173;
        state.wire173 = state.wire72 ^ state.wire173;
        // wire38 is XORed with wire173 here. The products of wire38 in the section above keep the
        // value they were formed from.
        state.wire38 = state.wire173 ^ state.wire38;
        state.wire173 = state.wire161 | state.wire117;
        state.wire173 = state.wire127 ^ state.wire173;
        state.wire173 = state.wire41 | state.wire173;
        state.wire174 = state.wire117 & ~state.wire174;
        state.wire174 = state.wire60 ^ state.wire174;
        state.wire60 = state.wire11 | state.wire117;
        state.wire60 = state.wire161 | state.wire60;
        state.wire60 = state.wire94 ^ state.wire60;
        state.wire173 = state.wire60 ^ state.wire173;
        state.wire173 = state.wire112 & ~state.wire173;
        state.wire173 = state.wire185 ^ state.wire173;
        // wire76 is updated, and the statements after it build its products with wire32 and
        // wire159. The wire173 result reduces to (wire159 | wire32) & ~wire76. Example:
        // wire159=0001, wire32=0010, wire76=0110 give 0111 ^ 0110 = 0001.
        state.wire76 = state.wire173 ^ state.wire76;
        state.wire173 = state.wire32 | state.wire76;
        state.wire185 = state.wire159 | state.wire173;
        state.wire173 = state.wire159 | state.wire173;
        state.wire173 = state.wire76 ^ state.wire173;
        state.wire60 = state.wire76 ^ state.wire32;
        state.wire94 = state.wire159 | state.wire60;
        state.wire127 = state.wire60 & ~state.wire159;
        state.wire72 = state.wire60 ^ state.wire159;
        state.wire172 = state.wire32 & ~state.wire76;
        state.wire97 = state.wire32 & ~state.wire172;
        state.wire97 = state.wire159 | state.wire97;
        state.wire97 = state.wire172 ^ state.wire97;
        state.wire183 = state.wire172 ^ state.wire183;
        state.wire127 = state.wire172 ^ state.wire127;
        state.wire6 = state.wire76 & state.wire32;
        state.wire6 = state.wire6 ^ state.wire159;
        state.wire177 = state.wire76 & ~state.wire32;
        state.wire56 = state.wire32 | state.wire177;
        state.wire94 = state.wire56 ^ state.wire94;
        state.wire56 = state.wire56 & ~state.wire159;
        state.wire56 = state.wire76 ^ state.wire56;
        state.wire158 = state.wire159 | state.wire177;
        state.wire158 = state.wire60 ^ state.wire158;
        state.wire60 = state.wire177 & ~state.wire159;
        state.wire58 = state.wire177 ^ state.wire58;
        state.wire171 = state.wire117 & ~state.wire171;
        state.wire171 = state.wire154 ^ state.wire171;
        state.wire171 = state.wire129 & ~state.wire171;
        state.wire171 = state.wire174 ^ state.wire171;
        state.wire119 = state.wire171 ^ state.wire119;
        // wire24 is updated from wire119. It is then combined with the wire32/wire76/wire159
        // products built just above, and the results are masked by wire86.
        state.wire24 = state.wire119 ^ state.wire24;
        state.wire173 = state.wire173 & ~state.wire24;
        state.wire173 = state.wire72 ^ state.wire173;
        state.wire119 = state.wire131 & state.wire24;
        state.wire119 = state.wire83 ^ state.wire119;
        state.wire119 = state.wire86 & ~state.wire119;
        state.wire56 = state.wire24 | state.wire56;
        state.wire81 = state.wire24 & ~state.wire81;
        state.wire81 = state.wire94 ^ state.wire81;
        state.wire131 = state.wire131 & state.wire24;
        state.wire131 = state.wire185 ^ state.wire131;
        state.wire119 = state.wire131 ^ state.wire119;
        state.wire131 = state.wire172 & ~state.wire24;
        state.wire131 = state.wire172 ^ state.wire131;
        state.wire131 = state.wire86 & ~state.wire131;
        state.wire131 = state.wire81 ^ state.wire131;
        state.wire158 = state.wire24 & ~state.wire158;
        state.wire158 = state.wire72 ^ state.wire158;
        state.wire83 = state.wire24 & ~state.wire83;
        state.wire83 = state.wire127 ^ state.wire83;
        state.wire83 = state.wire86 & ~state.wire83;
        state.wire83 = state.wire56 ^ state.wire83;
        state.wire172 = state.wire24 & ~state.wire172;
        state.wire172 = state.wire76 ^ state.wire172;
        state.wire172 = state.wire86 & ~state.wire172;
        state.wire172 = state.wire173 ^ state.wire172;
        state.wire97 = state.wire97 ^ state.wire24;
        state.wire173 = state.wire24 & ~state.wire6;
        state.wire173 = state.wire76 ^ state.wire173;
        state.wire173 = state.wire173 & state.wire86;
        state.wire173 = state.wire97 ^ state.wire173;
        state.wire6 = state.wire24 | state.wire6;
        state.wire6 = state.wire72 ^ state.wire6;
        state.wire6 = state.wire86 & ~state.wire6;
        // wire158 and wire60 are each set below to wire24 & ~wire32, and both are read again in
        // the wire40 section.
        state.wire72 = state.wire32 | state.wire24;
        state.wire58 = state.wire58 & state.wire24;
        state.wire58 = state.wire183 ^ state.wire58;
        state.wire58 = state.wire86 & ~state.wire58;
        state.wire58 = state.wire158 ^ state.wire58;
        state.wire158 = state.wire24 & ~state.wire32;
        state.wire60 = state.wire60 & state.wire24;
        state.wire60 = state.wire32 ^ state.wire60;
        state.wire6 = state.wire60 ^ state.wire6;
        state.wire60 = state.wire24 & ~state.wire32;
        state.wire175 = state.wire117 & state.wire175;
        state.wire175 = state.wire136 ^ state.wire175;
        state.wire93 = state.wire175 ^ state.wire93;
        state.wire93 = state.wire93 & ~state.wire161;
        state.wire64 = state.wire117 & ~state.wire64;
        state.wire64 = state.wire167 ^ state.wire64;
        state.wire168 = state.wire64 ^ state.wire168;
        state.wire93 = state.wire168 ^ state.wire93;
        // wire44 here still holds its value from the wire102 chain. It is reused for wire134 &
        // wire100 further down, so moving that reuse above this statement would change wire93 and
        // wire122.
        state.wire93 = state.wire93 ^ state.wire44;
        state.wire122 = state.wire44 & ~state.wire122;
        state.wire122 = state.wire102 ^ state.wire122;
        state.wire114 = state.wire122 ^ state.wire114;
        state.wire71 = state.wire114 ^ state.wire71;
        state.wire95 = state.wire71 ^ state.wire95;
        // wire115 is updated and combined with wire9, wire134 and wire63, and the results are
        // masked by wire89 and wire112.
        state.wire115 = state.wire95 ^ state.wire115;
        state.wire95 = state.wire9 & ~state.wire115;
        state.wire71 = state.wire134 & state.wire95;
        state.wire114 = state.wire115 & state.wire9;
        state.wire102 = state.wire134 & state.wire114;
        state.wire102 = state.wire95 ^ state.wire102;
        state.wire102 = state.wire63 | state.wire102;
        state.wire95 = state.wire9 | state.wire115;
        state.wire95 = state.wire134 & ~state.wire95;
        state.wire95 = state.wire95 & state.wire63;
        state.wire95 = state.wire100 ^ state.wire95;
        state.wire100 = state.wire115 & ~state.wire9;
        state.wire44 = state.wire134 & state.wire100;
        state.wire44 = state.wire100 ^ state.wire44;
        state.wire44 = state.wire44 & state.wire63;
        state.wire71 = state.wire100 ^ state.wire71;
        state.wire168 = state.wire63 | state.wire71;
        state.wire71 = state.wire71 & state.wire63;
        state.wire100 = state.wire9 | state.wire100;
        state.wire64 = state.wire134 & state.wire100;
        state.wire64 = state.wire114 ^ state.wire64;
        state.wire71 = state.wire64 ^ state.wire71;
        state.wire100 = state.wire100 ^ state.wire134;
        state.wire100 = state.wire63 & state.wire100;
        state.wire100 = state.wire142 ^ state.wire100;
        state.wire100 = state.wire89 & ~state.wire100;
        state.wire142 = state.wire115 & ~state.wire63;
        state.wire142 = state.wire148 ^ state.wire142;
        state.wire142 = state.wire89 & ~state.wire142;
        state.wire142 = state.wire71 ^ state.wire142;
        state.wire142 = state.wire142 & ~state.wire112;
        state.wire71 = state.wire115 ^ state.wire9;
        state.wire144 = state.wire71 ^ state.wire144;
        state.wire144 = state.wire89 & state.wire144;
        state.wire144 = state.wire95 ^ state.wire144;
        state.wire95 = state.wire134 & ~state.wire71;
        state.wire95 = state.wire9 ^ state.wire95;
        state.wire148 = state.wire63 | state.wire95;
        state.wire95 = state.wire63 | state.wire95;
        state.wire64 = state.wire134 & ~state.wire71;
        state.wire64 = state.wire115 ^ state.wire64;
        state.wire95 = state.wire64 ^ state.wire95;
        state.wire95 = state.wire89 & ~state.wire95;
        state.wire95 = state.wire168 ^ state.wire95;
        state.wire95 = state.wire95 & ~state.wire112;
        state.wire168 = state.wire134 & ~state.wire71;
        state.wire168 = state.wire63 | state.wire168;
        state.wire114 = state.wire134 & ~state.wire115;
        state.wire114 = state.wire71 ^ state.wire114;
        state.wire114 = state.wire114 ^ state.wire63;
        state.wire138 = state.wire115 ^ state.wire138;
        state.wire102 = state.wire138 ^ state.wire102;
        state.wire19 = state.wire102 ^ state.wire19;
        state.wire95 = state.wire19 ^ state.wire95;
        // wire30 is updated from the wire95 chain and used at once to clear bits of wire17.
        // Earlier reads of wire30 in the wire38 section used the incoming value.
        state.wire30 = state.wire95 ^ state.wire30;
        state.wire17 = state.wire17 & ~state.wire30;
        state.wire95 = state.wire89 & state.wire138;
        state.wire95 = state.wire114 ^ state.wire95;
        state.wire142 = state.wire95 ^ state.wire142;
        // wire40 is updated, and the next statements build its products with wire24 and wire32.
        // Earlier reads of wire40 in the wire188 and wire120 chains saw its incoming value.
        state.wire40 = state.wire142 ^ state.wire40;
        state.wire142 = state.wire40 ^ state.wire24;
        state.wire95 = state.wire32 | state.wire40;
        state.wire95 = state.wire142 ^ state.wire95;
        state.wire114 = state.wire40 & ~state.wire24;
        state.wire19 = state.wire114 & ~state.wire32;
        state.wire102 = state.wire114 & ~state.wire32;
        state.wire167 = state.wire24 | state.wire114;
        state.wire175 = state.wire167 & ~state.wire32;
        state.wire136 = state.wire167 & ~state.wire32;
        state.wire136 = state.wire24 ^ state.wire136;
        state.wire60 = state.wire114 ^ state.wire60;
        state.wire183 = state.wire114 & ~state.wire32;
        state.wire183 = state.wire24 ^ state.wire183;
        state.wire97 = state.wire40 | state.wire24;
        state.wire72 = state.wire97 ^ state.wire72;
        state.wire97 = state.wire40 & ~state.wire32;
        state.wire56 = state.wire24 & ~state.wire40;
        state.wire102 = state.wire56 ^ state.wire102;
        // wire56 is wire24 & ~wire40, so wire24 & ~wire56 reduces to wire24 & wire40. Example:
        // wire24=0110 and wire40=0011 give wire56=0100, and 0110 & ~0100 = 0010.
        state.wire127 = state.wire24 & ~state.wire56;
        state.wire175 = state.wire127 ^ state.wire175;
        state.wire81 = state.wire32 | state.wire127;
        state.wire81 = state.wire56 ^ state.wire81;
        state.wire185 = state.wire56 & ~state.wire32;
        state.wire185 = state.wire167 ^ state.wire185;
        state.wire167 = state.wire56 ^ state.wire32;
        state.wire94 = state.wire40 & ~state.wire32;
        // (wire40 & ~wire32) ^ wire40 reduces to wire40 & wire32. Example: wire40=0110 and
        // wire32=0011 give 0100 ^ 0110 = 0010.
        state.wire94 = state.wire40 ^ state.wire94;
        state.wire171 = state.wire40 & state.wire24;
        state.wire171 = state.wire171 & ~state.wire32;
        state.wire171 = state.wire127 ^ state.wire171;
        state.wire148 = state.wire138 ^ state.wire148;
        state.wire148 = state.wire89 & state.wire148;
        state.wire168 = state.wire138 ^ state.wire168;
        state.wire148 = state.wire168 ^ state.wire148;
        state.wire148 = state.wire148 | state.wire112;
        state.wire148 = state.wire144 ^ state.wire148;
        // wire12 takes the XOR of this chain and is not read again in this method.
        state.wire12 = state.wire148 ^ state.wire12;
        state.wire148 = state.wire134 & state.wire115;
        state.wire148 = state.wire71 ^ state.wire148;
        state.wire71 = state.wire63 & state.wire148;
        state.wire71 = state.wire138 ^ state.wire71;
        state.wire100 = state.wire71 ^ state.wire100;
        state.wire148 = state.wire63 & ~state.wire148;
        state.wire148 = state.wire64 ^ state.wire148;
        state.wire148 = state.wire89 & state.wire148;
        state.wire148 = state.wire44 ^ state.wire148;
        state.wire148 = state.wire112 | state.wire148;
        state.wire148 = state.wire100 ^ state.wire148;
        // wire26 is updated and drives the closing block. Its earlier reads, in the wire42
        // section, used the incoming value. Here it is combined with wire4, wire50 and the
        // products wire180, wire181, wire186 and wire139, then masked by the second wire42 and by
        // wire124.
        state.wire26 = state.wire148 ^ state.wire26;
        state.wire148 = state.wire26 & state.wire4;
        // (wire26 & wire4) ^ wire4 reduces to wire4 & ~wire26. The AND of wire26 and wire4 is also
        // formed again further down because each copy meets a different operand.
        state.wire148 = state.wire4 ^ state.wire148;
        state.wire148 = state.wire42 & ~state.wire148;
        state.wire100 = state.wire26 & state.wire180;
        state.wire100 = state.wire4 ^ state.wire100;
        state.wire44 = state.wire42 & ~state.wire100;
        state.wire100 = state.wire42 & ~state.wire100;
        state.wire64 = state.wire4 ^ state.wire26;
        state.wire64 = state.wire42 & ~state.wire64;
        state.wire71 = state.wire26 & state.wire139;
        // (wire26 & wire139) ^ wire139 reduces to wire139 & ~wire26. wire139 is wire50 ^ wire4, so
        // this keeps the bits where exactly one of those is set and wire26 is clear.
        state.wire71 = state.wire139 ^ state.wire71;
        state.wire138 = state.wire42 & ~state.wire26;
        state.wire144 = state.wire26 & state.wire4;
        state.wire144 = state.wire186 ^ state.wire144;
        state.wire144 = state.wire42 & ~state.wire144;
        state.wire168 = state.wire26 & ~state.wire180;
        state.wire168 = state.wire181 ^ state.wire168;
        state.wire138 = state.wire168 ^ state.wire138;
        state.wire148 = state.wire168 ^ state.wire148;
        state.wire148 = state.wire148 & ~state.wire124;
        state.wire168 = state.wire26 & ~state.wire4;
        state.wire168 = state.wire181 ^ state.wire168;
        state.wire168 = state.wire42 & state.wire168;
        state.wire127 = state.wire26 & state.wire181;
        // (wire26 & wire181) ^ wire181 reduces to wire181 & ~wire26, with wire181 still wire4 &
        // ~wire50. Example: wire181=0110 and wire26=0011 give 0010 ^ 0110 = 0100.
        state.wire127 = state.wire181 ^ state.wire127;
        state.wire174 = state.wire26 & ~state.wire181;
        state.wire174 = state.wire50 ^ state.wire174;
        state.wire64 = state.wire174 ^ state.wire64;
        state.wire64 = state.wire64 & ~state.wire124;
        state.wire68 = state.wire26 & ~state.wire68;
        // wire68 still holds wire4 | wire50 here. Clearing it under wire26 and then under wire42
        // keeps the bits set in wire26 only, outside wire4, wire50 and wire42.
        state.wire68 = state.wire68 & ~state.wire42;
        state.wire68 = state.wire124 | state.wire68;
        state.wire68 = state.wire138 ^ state.wire68;
        state.wire138 = state.wire26 & state.wire50;
        state.wire138 = state.wire186 ^ state.wire138;
        state.wire138 = state.wire42 & ~state.wire138;
        state.wire174 = state.wire26 & state.wire4;
        state.wire174 = state.wire42 & ~state.wire174;
        state.wire174 = state.wire71 ^ state.wire174;
        state.wire174 = state.wire174 & ~state.wire124;
        // The same wire26 & ~wire181 product as the wire174 step above. That copy fed wire64,
        // while this one is XORed with wire4 and folded into wire1.
        state.wire177 = state.wire26 & ~state.wire181;
        state.wire177 = state.wire4 ^ state.wire177;
        // wire1 is wire42 & ~wire180 from after the second wire42 update. XORing wire177 into it
        // and then wire1 into wire74 ends the method, so wire74's final bits combine its chain
        // masked by wire124 with this last product.
        state.wire1 = state.wire177 ^ state.wire1;
        state.wire74 = state.wire1 ^ state.wire74;
    }

}
