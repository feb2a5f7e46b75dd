package uk.co.tordalor.cybelor.data;

import cd.k_2;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Writes the whole list inside one c(), p(), m() bracket. If any write throws, p() is skipped and
 * m() still runs.
 */
class ImageDao_Impl$8 implements Callable {
  public final ImageDao_Impl owner;
  public final List images;

  public ImageDao_Impl$8(ImageDao_Impl owner, List images) {
    this.owner = owner;
    this.images = images;
  }

  @Override
  public final Object call() {
    this.owner.database.c();
    try {
      this.owner.insertionAdapter.y((List) this.images);
      this.owner.database.p();
    } finally {
      this.owner.database.m();
    }
    return k_2.a;
  }
}
