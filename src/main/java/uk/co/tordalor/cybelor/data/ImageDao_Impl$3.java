package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class ImageDao_Impl$3 extends d_2 {
  protected ImageDao_Impl$3(b0_2 database) {
    super(database);
  }

  /**
   * Removes a row only when both uid and status match. A status mismatch deletes nothing.
   */
  @Override
  public final String o() {
    return "DELETE FROM image WHERE uid = ? AND status=?";
  }
}
