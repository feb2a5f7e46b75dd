package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class ImageDao_Impl$2 extends d_2 {
  protected ImageDao_Impl$2(b0_2 database) {
    super(database);
  }

  /**
   * Only rows with clientTimestamp at or before the bound time are reset. Newer rows keep their
   * pushStatus.
   */
  @Override
  public final String o() {
    return "UPDATE image SET pushStatus = 0 WHERE uid = ? AND clientTimestamp <= ?";
  }
}
