/*
 * A plain holder with no methods: the transforms read and write these fields directly, so the
 * values seen by a step depend on the order in which earlier steps stored them. Every field is a
 * Java int, so it starts at zero and holds exactly 32 lanes. An instance carries no locking of its
 * own.
 */
package unnamed;

/**
 * The words of a bitsliced block cipher, shared by its round transforms (BitsliceRound,
 * BitsliceTransform, StateMixer). Each bit position of a word is one lane, so one pass of a
 * transform runs its circuit on 32 lanes at once.
 */
final class CipherState {
    /**
     * Each word is 32 bits, so bit 31 is a lane like the others. The sign Java gives it has no
     * effect on bitwise operators, but an arithmetic right shift would copy it into other lanes.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z, a, aA, aB;
    int aC, aD, aE, aG, aH, aI, aJ, aK, aL, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa;
    int ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar, as, at, au, av, aw, ax;
    int ay, az, b, bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bT, bU;
    int bV, bW, bX, bY, bZ, ba, bb, bc, bd, be, bg, bh, bi, bj, bk, bl, bm, bn, bo, bp, bq, br, bs;
    int bt, bu, bv, bw, bx, by, bz, c, cb, cc, cd, ce, cf, cg, ch, ci, d, e, f, g, h, i, j, k, l;
    /**
     * Only the wire numbers declared here exist. A transform naming any other wire field will not
     * compile.
     */
    int m, n, o, p, q, r, s, t, u, v, w, x, y, z, wire0, wire1, wire2, wire3, wire4, wire6, wire7;
    int wire8, wire9, wire10, wire11, wire12, wire13, wire14, wire15, wire16, wire17, wire18;
    int wire19, wire21, wire22, wire23, wire24, wire25, wire26, wire27, wire29, wire30, wire31;
    int wire32, wire33, wire34, wire35, wire36, wire37, wire38, wire39, wire40, wire41, wire42;
    int wire43, wire44, wire45, wire46, wire47, wire48, wire50, wire51, wire52, wire53, wire54;
    int wire55, wire56, wire57, wire58, wire59, wire60, wire61, wire62, wire63, wire64, wire65;
    int wire66, wire67, wire68, wire69, wire70, wire71, wire72, wire73, wire74, wire75, wire76;
    int wire77, wire78, wire79, wire80, wire81, wire82, wire83, wire85, wire86, wire87, wire88;
    int wire89, wire90, wire91, wire92, wire93, wire94, wire95, wire96, wire97, wire98, wire99;
    int wire100, wire101, wire102, wire103, wire104, wire105, wire106, wire107, wire108, wire109;
    int wire110, wire111, wire112, wire113, wire114, wire115, wire116, wire117, wire118, wire119;
    int wire120, wire121, wire122, wire124, wire125, wire126, wire127, wire128, wire129, wire130;
    int wire131, wire132, wire133, wire134, wire136, wire137, wire138, wire139, wire140, wire141;
    int wire142, wire143, wire144, wire145, wire146, wire147, wire148, wire149, wire150, wire151;
    int wire152, wire153, wire154, wire155, wire156, wire157, wire158, wire159, wire160, wire161;
    int wire162, wire163, wire164, wire165, wire166, wire167, wire168, wire169, wire170, wire171;
    int wire172, wire173, wire174, wire175, wire176, wire177, wire178, wire179, wire180, wire181;
    int wire182, wire183, wire184, wire185, wire186, wire187, wire188;
}
