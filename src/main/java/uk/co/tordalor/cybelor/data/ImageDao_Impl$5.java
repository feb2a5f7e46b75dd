package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class ImageDao_Impl$5 extends d_2 {
  protected ImageDao_Impl$5(b0_2 database) {
    super(database);
  }

  /**
   * Matches every row of the garden that also has the given status.
   */
  @Override
  public final String o() {
    return "DELETE FROM image WHERE gardenUid = ? AND status=?";
  }
}
