package uk.co.tordalor.cybelor.utils.ui;

import uk.co.tordalor.cybelor.model.Shape;
import uk.co.tordalor.cybelor.model.ShapeType;
import uk.co.tordalor.cybelor.type.PointD;

/**
 * What the garden map is doing with the user's shape: nothing selected, a plain selection, or one
 * of the edit modes. Every kind except None carries the shape it acts on.
 */
public abstract class Selection {
    private Selection() {}

    /**
     * The shape the selection acts on; null only for None.
     */
    public abstract Shape getShape();

    public enum PointEditType {
        add,
        delete,
        move
    }

    public enum StretchType {
        edge,
        corner
    }

    public static final class None extends Selection {
        public None() {}

        @Override
        public Shape getShape() {
            return null;
        }
    }

    public static final class Selected extends Selection {
        public final Shape shape;

        public Selected(Shape shape) {
            this.shape = shape;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    /**
     * Adding a new shape of shapeType inside shape.
     */
    public static final class AddInto extends Selection {
        public final Shape shape;
        public final ShapeType shapeType;

        public AddInto(Shape shape, ShapeType shapeType) {
            this.shape = shape;
            this.shapeType = shapeType;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    public static final class PointEdit extends Selection {
        public final Shape shape;
        public final PointEditType pointEditType;

        public PointEdit(Shape shape, PointEditType pointEditType) {
            this.shape = shape;
            this.pointEditType = pointEditType;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    public static final class Move extends Selection {
        public final Shape shape;

        public Move(Shape shape) {
            this.shape = shape;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    public static final class Rotate extends Selection {
        public final Shape shape;

        public Rotate(Shape shape) {
            this.shape = shape;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    public static final class Stretch extends Selection {
        public final Shape shape;
        public final StretchType stretchType;

        public Stretch(Shape shape, StretchType stretchType) {
            this.shape = shape;
            this.stretchType = stretchType;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }

    /**
     * Changing the size of shape; pathOffset is where the shape's path sits on the canvas.
     */
    public static final class Resize extends Selection {
        public final Shape shape;
        public final PointD pathOffset;

        public Resize(Shape shape, PointD pathOffset) {
            this.shape = shape;
            this.pathOffset = pathOffset;
        }

        @Override
        public Shape getShape() {
            return shape;
        }
    }
}
