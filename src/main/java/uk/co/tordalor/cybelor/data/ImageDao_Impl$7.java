package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class ImageDao_Impl$7 extends d_2 {
  protected ImageDao_Impl$7(b0_2 database) {
    super(database);
  }

  /**
   * Uses the same column order as the single-uid update but applies to all rows sharing parentUid.
   */
  @Override
  public final String o() {
    return "UPDATE image SET status=?, clientTimestamp=?, pushStatus=? WHERE parentUid = ?";
  }
}
