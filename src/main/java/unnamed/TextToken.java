/*
 * One word token of searched text and its character offset.
 */
package unnamed;

final class TextToken
{
  final String text;
  final int offset;

  public TextToken(String text, int offset)
  {
    this.text = text;
    this.offset = offset;
  }
}
