package uk.co.tordalor.cybelor.data;

import j.d_2;

import j2.b0_2;

class ImageDao_Impl$4 extends d_2 {
  protected ImageDao_Impl$4(b0_2 database) {
    super(database);
  }

  /**
   * The placeholders run status, clientTimestamp, pushStatus, then uid. Binders must follow this
   * order.
   */
  @Override
  public final String o() {
    return "UPDATE image SET status=?, clientTimestamp=?, pushStatus=? WHERE uid = ?";
  }
}
