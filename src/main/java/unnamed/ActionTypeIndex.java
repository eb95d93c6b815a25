package unnamed;

/**
 * Maps HttpMethod constants, which are 1-based, to the cases of the switch in
 * NetworkRequest.startRequest: 1 for GET and 2 for POST. The native client knows no other method,
 * so every other entry stays 0.
 */
final class ActionTypeIndex
{
    static final int[] indexMap = new int[HttpMethod.values().length];

    static {
        indexMap[HttpMethod.GET - 1] = 1;
        indexMap[HttpMethod.POST - 1] = 2;
    }
}
