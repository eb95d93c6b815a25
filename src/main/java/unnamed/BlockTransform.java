package unnamed;

/**
 * One step of a block cipher that works on its shared CipherState.
 */
interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
