package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.concurrent.Callable;

import uk.co.tordalor.cybelor.model.Image;

/**
 * Writes one Image through the INSERT OR REPLACE adapter. p() runs only if x() returns normally,
 * and m() runs always.
 */
class ImageDao_Impl$9 implements Callable {
  public final ImageDao_Impl owner;
  public final Image image;

  public ImageDao_Impl$9(ImageDao_Impl owner, Image image) {
    this.owner = owner;
    this.image = image;
  }

  @Override
  public final Object call() {
    this.owner.database.c();
    try {
      this.owner.insertionAdapter.x(this.image);
      this.owner.database.p();
    } finally {
      this.owner.database.m();
    }
    return k_2.a;
  }
}
