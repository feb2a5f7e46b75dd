/*
 * A map toolbar view made of floating action buttons with text labels, arranged in nested groups:
 * a primary set (add, edit, delete), an add group, an edit group, a shape-edit group and a
 * point-edit pair. Clicks are forwarded to an optional MapToolbarListener; the add, edit and
 * edit-shape buttons also expand or collapse their group. A group is shown by animating its FABs'
 * constraint bottom margins from zero to a dimension resource and then fading in the labels, and
 * hidden in the reverse order. The caller feeds the current Selection to updateForSelection, which
 * sets which FABs are enabled and highlighted and may open or close the point-edit pair.
 */
package uk.co.tordalor.cybelor.ui.garden.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.AutoTransition
import androidx.transition.Transition
import androidx.transition.TransitionManager
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.databinding.CybeLorToolbarBinding
import uk.co.tordalor.cybelor.model.ShapeType
import uk.co.tordalor.cybelor.utils.ui.Selection
import uk.co.tordalor.cybelor.utils.ui.Selection.PointEditType

class RealMapToolbar(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0),
        MapToolbar {

    /**
     * Inflates the layout into this view and wires every FAB. Each handler reads listener at click
     * time, so a null listener only skips the callback; the group toggles still run. The listener
     * is notified before the toggle starts its animation.
     */
    private val binding =
            CybeLorToolbarBinding.inflate(LayoutInflater.from(context), this, true).apply {
                fabAdd.setOnClickListener {
                    listener?.onAddSelected()
                    toggleAddGroup()
                }
                fabAddArea.setOnClickListener {
                    listener?.onAddAreaSelected()
                }
                fabAddPlant.setOnClickListener {
                    listener?.onAddPlantSelected()
                }
                fabEdit.setOnClickListener {
                    listener?.onEditSelected()
                    toggleEditGroup()
                }
                fabDelete.setOnClickListener {
                    listener?.onDeleteSelected()
                }
                fabEditContent.setOnClickListener {
                    listener?.onEditContentSelected()
                }
                fabEditShape.setOnClickListener {
                    listener?.onEditShapeSelected()
                    toggleEditShape()
                }
                fabEditShapePoint.setOnClickListener {
                    listener?.onEditShapePointSelected()
                }
                fabEditShapePointAdd.setOnClickListener {
                    listener?.onEditShapePointAddSelected()
                }
                fabEditShapePointDelete.setOnClickListener {
                    listener?.onEditShapePointDeleteSelected()
                }
                fabEditShapeMove.setOnClickListener {
                    listener?.onEditShapeMoveSelected()
                }
                fabEditShapeResize.setOnClickListener {
                    listener?.onEditShapeResizeSelected()
                }
                fabEditShapeRotate.setOnClickListener {
                    listener?.onEditShapeRotateSelected()
                }
            }

    /**
     * Stays null until setListener is called.
     */
    private var listener: MapToolbarListener? = null

    /**
     * Exposes the inflated binding so callers can reach the toolbar's views directly.
     */
    override fun getBinding(): CybeLorToolbarBinding = binding

    override fun setListener(listener: MapToolbarListener?) {
        this.listener = listener
    }

    // Add Group
    private val addGroupFab = lazy { listOf(binding.fabAddArea, binding.fabAddPlant) }
    /**
     * The group lists are Lazy values read through .value, so the binding fields are looked up
     * only on first use. Each label list pairs index by index with its FAB list.
     */
    private val addGroupText = lazy { listOf(binding.textAddArea, binding.textAddPlant) }

    // Primary group
    private val primaryFab =
        lazy { listOf(binding.fabAdd, binding.fabEdit, binding.fabDelete) }

    /**
     * Currently the same list as addGroupFab; hiding paths use this name while showing paths use
     * addGroupFab.
     */
    private val allAddGroupFab = lazy { addGroupFab.value }
    private val allAddGroupText = lazy { addGroupText.value }

    // Edit Group
    private val editGroupFab =
        lazy { listOf(binding.fabEditShape, binding.fabEditContent) }
    private val editGroupText = lazy {
        listOf(
            binding.textEditShape,
            binding.textEditContent
        )
    }

    /**
     * Move, resize and rotate are kept apart from the point-edit FAB so a PointEdit selection can
     * clear these without clearing the point FAB it is about to highlight.
     */
    private val editShapeGroupWithoutPointEditFab = lazy {
        listOf(
            binding.fabEditShapeMove,
            binding.fabEditShapeResize,
            binding.fabEditShapeRotate
        )
    }

    // Edit Shape Group
    private val editShapeGroupFab =
        lazy { editShapeGroupWithoutPointEditFab.value + binding.fabEditShapePoint }
    /**
     * Label order matches editShapeGroupFab: move, resize, rotate, point.
     */
    private val editShapeGroupText = lazy {
        listOf(
            binding.textEditShapeMove,
            binding.textEditShapeResize,
            binding.textEditShapeRotate,
            binding.textEditShapePoint
        )
    }

    // Edit Shape Point Group
    private val editShapePointGroupFab =
        lazy { listOf(binding.fabEditShapePointAdd, binding.fabEditShapePointDelete) }
    /**
     * The add and delete pair opened beneath the point-edit FAB.
     */
    private val editShapePointGroupText =
        lazy { listOf(binding.textEditShapePointAdd, binding.textEditShapePointDelete) }

    // Edit All Shape Groups
    private val allEditShapeGroupFab = lazy { editShapeGroupFab.value + editShapePointGroupFab.value }
    /**
     * Hiding the shape group goes through these combined lists, so the point-edit pair always
     * collapses along with it.
     */
    private val allEditShapeGroupText = lazy { editShapeGroupText.value + editShapePointGroupText.value }
    // Edit All Groups
    private val allEditGroupFab = lazy { editGroupFab.value + allEditShapeGroupFab.value }
    /**
     * Every edit-side FAB and label, including both shape subgroups; used to clear the whole edit
     * side when the add group opens.
     */
    private val allEditGroupText = lazy { editGroupText.value + allEditShapeGroupText.value }

    /**
     * Every FAB in the toolbar, used for bulk select, enable and disable.
     */
    private val allFab by lazy { primaryFab.value + allAddGroupFab.value + allEditGroupFab.value }

    // Durations
    private val slowDurationMs = 600L
    /**
     * Derived durations: slow 600 ms, medium 300 ms, fast 150 ms, and quick equal to fast at 150
     * ms. Showing uses slow for the slide and fast for the fade; hiding uses medium and quick.
     */
    private val mediumDurationMs = (slowDurationMs / 2)
    private val fastDurationMs = (mediumDurationMs / 2)
    private val quickDurationMs = fastDurationMs

    /**
     * Runs after all property initializers above it, so the group lists exist. The toolbar starts
     * with only the primary FABs in view and nothing selected.
     */
    init {
        hideAll()
    }

    /**
     * Applies visibility at once, without animation: the FABs get the standard bottom margin when
     * visible and zero otherwise, which collapses them for hiding.
     */
    private fun setAddGroupVisibility(visibility: Int) {
        val margin = if (visibility == View.VISIBLE) {
            resources.getDimensionPixelSize(R.dimen.toolbar_fab_bottom_margin)
        } else {
            zero
        }
        addGroupFab.value.forEach {
            it.visibility = visibility
            it.setBottomMargin(margin)
        }
        addGroupText.value.forEach { it.visibility = visibility }
    }

    /**
     * Same instant switch as setAddGroupVisibility, applied to the edit-shape and edit-content
     * FABs and their labels.
     */
    private fun setEditGroupVisibility(visibility: Int) {
        val margin = if (visibility == View.VISIBLE) {
            resources.getDimensionPixelSize(R.dimen.toolbar_fab_bottom_margin)
        } else {
            zero
        }
        editGroupFab.value.forEach {
            it.visibility = visibility
            it.setBottomMargin(margin)
        }
        editGroupText.value.forEach { it.visibility = visibility }
    }

    /**
     * Instant switch for the move, resize, rotate and point FABs and their labels.
     */
    private fun setEditShapeGroupVisibility(visibility: Int) {
        val margin = if (visibility == View.VISIBLE) {
            resources.getDimensionPixelSize(R.dimen.toolbar_fab_bottom_margin)
        } else {
            zero
        }
        editShapeGroupFab.value.forEach {
            it.visibility = visibility
            it.setBottomMargin(margin)
        }
        editShapeGroupText.value.forEach { it.visibility = visibility }
    }

    /**
     * Instant switch for the point add and delete pair and their labels.
     */
    private fun setEditShapePointGroupVisibility(visibility: Int) {
        val margin = if (visibility == View.VISIBLE) {
            resources.getDimensionPixelSize(R.dimen.toolbar_fab_bottom_margin)
        } else {
            zero
        }
        editShapePointGroupFab.value.forEach {
            it.visibility = visibility
            it.setBottomMargin(margin)
        }
        editShapePointGroupText.value.forEach { it.visibility = visibility }
    }

    /**
     * Uses the add-area FAB's current visibility as the group's open state. Opening first hides
     * the whole edit side, then opens the add group in the completion callback. That runs 150 ms
     * of fade and a 300 ms slide, then a 600 ms slide and a 150 ms fade, about 1.2 s in all. This
     * runs even when the edit side is already hidden.
     */
    private fun toggleAddGroup() {
        val newVis = if (binding.fabAddArea.visibility == View.VISIBLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
        if (newVis == View.VISIBLE) {
            animateGroupVisibility(View.INVISIBLE,
                allEditGroupFab.value,
                allEditGroupText.value,
                mediumDurationMs,
                quickDurationMs) {
                animateGroupVisibility(newVis,
                    addGroupFab.value,
                    addGroupText.value,
                    slowDurationMs,
                    fastDurationMs)
            }
        } else {
            animateGroupVisibility(newVis,
                allAddGroupFab.value,
                allAddGroupText.value,
                mediumDurationMs,
                quickDurationMs)
        }
        // Clears edit highlights at once while the animation is still running, then asks the
        // listener to reapply the current selection so highlights match the new layout.
        allEditGroupFab.value.forEach {
            it.isSelected = false
        }
        listener?.reselectCurrent()
    }

    /**
     * Uses the edit-shape FAB's visibility as the group's open state. Opening hides the add group
     * and then shows only edit-shape and edit-content; the shape subgroups stay closed until
     * edit-shape is pressed.
     */
    private fun toggleEditGroup() {
        val newVis =
            if (binding.fabEditShape.visibility == View.VISIBLE) {
                View.GONE
            } else {
                View.VISIBLE
            }
        if (newVis == View.VISIBLE) {
            animateGroupVisibility(View.INVISIBLE,
                allAddGroupFab.value,
                allAddGroupText.value,
            mediumDurationMs,
            quickDurationMs) {
                animateGroupVisibility(newVis,
                    editGroupFab.value,
                    editGroupText.value,
                slowDurationMs,
                fastDurationMs)
            }
        } else {
            // Closing collapses the edit group together with both shape subgroups, so none are
            // left floating above the primary FABs.
            animateGroupVisibility(
                newVis,
                allEditGroupFab.value,
                allEditGroupText.value,
                mediumDurationMs,
                quickDurationMs
            )
        }
        // Edit-shape's selected flag doubles as the open flag of the shape group in
        // toggleEditShape, so it is reset whenever the edit group toggles.
        binding.fabEditShape.isSelected = false
        listener?.reselectCurrent()
    }

    /**
     * Unlike the other toggles, this reads the open state from edit-shape's selected flag rather
     * than from a view's visibility, flipping it first. Opening shows only move, resize, rotate
     * and point; closing also collapses the point pair.
     */
    private fun toggleEditShape() {
        binding.fabEditShape.isSelected = !binding.fabEditShape.isSelected
        val newVis = if (binding.fabEditShape.isSelected) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (newVis == View.VISIBLE) {
            animateGroupVisibility(newVis,
                editShapeGroupFab.value,
                editShapeGroupText.value,
                    slowDurationMs,
                    fastDurationMs)
        } else {
            animateGroupVisibility(newVis,
                allEditShapeGroupFab.value,
                allEditShapeGroupText.value,
                    mediumDurationMs,
                    quickDurationMs)
        }
        listener?.reselectCurrent()
    }

    /**
     * Opening or closing the point pair always uses the shorter medium and quick durations.
     */
    private fun animateEditShapePointGroup(newVis: Int ) = animateGroupVisibility(newVis,
        editShapePointGroupFab.value,
        editShapePointGroupText.value,
        mediumDurationMs,
        quickDurationMs)

    /**
     * Sequences the two animations so labels are never visible without their FABs. Showing slides
     * the FABs out and then fades the labels in; hiding fades the labels out and then slides the
     * FABs in. onEnd fires only after both steps finish. Any newVis other than VISIBLE is treated
     * as hide, and the views end INVISIBLE even when GONE is passed.
     */
    private fun animateGroupVisibility(
        newVis: Int,
        fabGroup: List<View>,
        textGroup: List<View>,
        slowDuration: Long,
        durationFast: Long,
        onEnd: (() -> Unit)? = null
    ) {
        if (newVis == View.VISIBLE) {
            translateGroupVisibility(newVis, fabGroup, slowDuration) {
                fadeViews(newVis, textGroup, durationFast) {
                    onEnd?.invoke()
                }
            }
        } else {
            fadeViews(newVis, textGroup, durationFast) {
                translateGroupVisibility(newVis, fabGroup, slowDuration) {
                    onEnd?.invoke()
                }
            }
        }
    }

    /**
     * Resets the resize FAB to its default stretch icon and label; the plant branch of
     * updateForSelection swaps in a width variant.
     */
    private fun applyStretchLabel() {
        binding.fabEditShapeResize.setImageResource(R.drawable.ic_outline_stretch_24)
        binding.textEditShapeResize.text = resources.getString(R.string.edit_shape_stretch)
    }

    /**
     * Snapshots the root's current constraints, changes only the bottom margins of the given
     * views, and applies the new set. beginDelayedTransition must be called before applyTo so the
     * layout change is animated instead of jumping.
     */
    private fun translateGroupVisibility(newVis: Int, views: List<View>, duration: Long, onEnd: (() -> Unit)? = null) {
        val margin = if (newVis == View.VISIBLE) {
            resources.getDimensionPixelSize(R.dimen.toolbar_fab_bottom_margin)
        } else {
            zero
        }

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.root)
        views.forEach {
            constraintSet.getConstraint(it.id).layout.bottomMargin = margin
        }

        val transition = AutoTransition()
        transition.duration = duration
        // Views being shown become visible when the transition starts so they can be seen sliding.
        // Views being hidden stay visible until the end, then turn invisible once collapsed.
        transition.addListener(object : Transition.TransitionListener {
            override fun onTransitionEnd(transition: Transition) {
                if (newVis != View.VISIBLE) {
                    views.forEach { it.visibility = View.INVISIBLE }
                }
                onEnd?.invoke()

            }

            override fun onTransitionResume(transition: Transition) {}

            override fun onTransitionPause(transition: Transition) {}

            override fun onTransitionCancel(transition: Transition) {}

            override fun onTransitionStart(transition: Transition) {
                if (newVis == View.VISIBLE) {
                    views.forEach { it.visibility = View.VISIBLE }
                }
            }
        })
        TransitionManager.beginDelayedTransition(binding.root, transition)
        constraintSet.applyTo(binding.root)
    }

    // Animations
    private fun fadeViews(newVis: Int, views: List<View>, duration: Long, onEnd: (() -> Unit)? = null) {
        val animatorSet = AnimatorSet()
        animatorSet.duration = duration
        views.forEach { view ->
            if (newVis == View.VISIBLE) {
                // Fading in: when the view's animation starts it is reset to transparent and made
                // visible, then it animates to full alpha.
                ObjectAnimator.ofFloat(view, "alpha", 1f)
                    .apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                view.alpha = 0f
                                view.visibility = newVis
                            }
                        })
                        animatorSet.play(this)
                    }
            } else {
                // Fading out: once transparent the view is made invisible and its alpha is
                // restored to 1, so a later fade-in or instant show starts from opaque.
                ObjectAnimator.ofFloat(view, "alpha", 0f)
                    .apply {
                        addListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                view.alpha = 1f
                                view.visibility = View.INVISIBLE
                            }
                        })
                        animatorSet.play(this)
                    }
            }
        }
        // onEnd fires only on normal completion; the cancel callback is empty.
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                onEnd?.invoke()
            }
        })
        animatorSet.start()
    }

    /**
     * Immediate, unanimated reset: clears every selection highlight and collapses all secondary
     * groups to invisible with zero margins. Primary FABs keep their visibility.
     */
    override fun hideAll() {
        allFab.forEach {
            it.isSelected = false
        }
        setAddGroupVisibility(View.INVISIBLE)
        setEditGroupVisibility(View.INVISIBLE)
        setEditShapeGroupVisibility(View.INVISIBLE)
        setEditShapePointGroupVisibility(View.INVISIBLE)
    }

    /**
     * Restores the default resize label and enables every FAB; the shape-type branches below then
     * disable what does not apply.
     */
    private fun enableAll() {
        applyStretchLabel()
        allFab.forEach { it.isEnabled = true }
    }


    /**
     * Runs in two passes. First the selected shape's type decides which FABs are enabled. Then the
     * Selection subtype decides which FABs are highlighted and whether the point-edit pair opens
     * or closes.
     */
    override fun updateForSelection(selection: Selection) {
        val oldSelected = selection.shape
        when (oldSelected?.type) {
            // Plants cannot take children or rotation and point edits: add, the add group and the
            // whole shape group are disabled, then only move and resize are re-enabled, and resize
            // is relabelled as width.
            ShapeType.plant -> {
                enableAll()
                binding.fabAdd.isEnabled = false
                addGroupFab.value.forEach {
                    it.isEnabled = false
                }
                editShapeGroupFab.value.forEach {
                    it.isEnabled = false
                }
                binding.fabEditShapeResize.setImageResource(R.drawable.ic_edit_width_white_24)
                binding.textEditShapeResize.text = resources.getString(R.string.edit_shape_width)
                binding.fabEditShapeMove.isEnabled = true
                binding.fabEditShapeResize.isEnabled = true
            }
            // Boundaries keep everything except adding a plant and editing content.
            ShapeType.boundary -> {
                applyStretchLabel()
                enableAll()
                binding.fabAddPlant.isEnabled = false
                binding.fabEditContent.isEnabled = false
            }
            // Photo points disable every FAB, the primary ones included.
            ShapeType.photoPoint -> {
                applyStretchLabel()
                allFab.forEach {
                    it.isEnabled = false
                }
            }
            ShapeType.area, ShapeType.building -> {
                enableAll()
            }
            // With no shape selected, every FAB stays enabled.
            null -> {
                enableAll()
            }
        }
        // Adding into a shape clears all edit highlights and highlights only the add button for
        // the shape type being added.
        if (selection is Selection.AddInto) {
            allEditGroupFab.value.forEach {
                it.isSelected = false
            }
            when (selection.shapeType) {
                ShapeType.area -> {
                    binding.fabAddPlant.isSelected = false
                    binding.fabAddArea.isSelected = true
                }
                ShapeType.plant -> {
                    binding.fabAddArea.isSelected = false
                    binding.fabAddPlant.isSelected = true
                }
                ShapeType.boundary, ShapeType.building, ShapeType.photoPoint -> {
                    TODO("Not implemented")
                }
            }
        } else if (selection is Selection.Move) {
            addGroupFab.value.forEach {
                it.isSelected = false
            }
            editShapeGroupFab.value.forEach {
                it.isSelected = false
            }
            binding.fabEditShapeMove.isSelected = true
        } else if (selection is Selection.Selected || selection is Selection.None) {
            addGroupFab.value.forEach {
                it.isSelected = false
            }
            allEditShapeGroupFab.value.forEach {
                it.isSelected = false
            }
            if (binding.fabEditShapePoint.visibility == View.VISIBLE) {
                animateEditShapePointGroup(View.GONE)
            }
        } else if (selection is Selection.PointEdit) {
            addGroupFab.value.forEach {
                it.isSelected = false
            }
            editShapeGroupWithoutPointEditFab.value.forEach {
                it.isSelected = false
            }
            binding.fabEditShapePoint.isSelected = true
            when (selection.pointEditType) {
                // For add or delete, the matching pair FAB is highlighted and the pair opens only
                // if it is not already visible, so repeated selections do not replay the slide.
                PointEditType.add -> {
                    binding.fabEditShapePointAdd.isSelected = true
                    binding.fabEditShapePointDelete.isSelected = false

                    if (binding.fabEditShapePointAdd.visibility != View.VISIBLE) {
                        animateEditShapePointGroup(View.VISIBLE)
                    }
                }
                PointEditType.delete -> {
                    binding.fabEditShapePointDelete.isSelected = true
                    binding.fabEditShapePointAdd.isSelected = false

                    if (binding.fabEditShapePointDelete.visibility != View.VISIBLE) {
                        animateEditShapePointGroup(View.VISIBLE)
                    }
                }
                // For move, both pair highlights are cleared and the pair is toggled by its add
                // FAB's visibility: open closes it and closed opens it. Two move selections in a
                // row leave it as it started.
                PointEditType.move -> {
                    editShapePointGroupFab.value.forEach {
                        it.isSelected = false
                    }

                    val newVis = if (binding.fabEditShapePointAdd.visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }

                    animateEditShapePointGroup(newVis)
                }
            }
        } else if (selection is Selection.Rotate) {
            addGroupFab.value.forEach {
                it.isSelected = false
            }
            editShapeGroupFab.value.forEach {
                it.isSelected = false
            }
            binding.fabEditShapeRotate.isSelected = true
        } else if (selection is Selection.Resize || selection is Selection.Stretch) {
            addGroupFab.value.forEach {
                it.isSelected = false
            }
            editShapeGroupFab.value.forEach {
                it.isSelected = false
            }
            binding.fabEditShapeResize.isSelected = true
        }
    }

    companion object {
        private const val zero = 0

        /**
         * Sets the margin directly on the view's layout params, which must be ConstraintLayout
         * params or the cast throws. Assigning the params back makes the view request a new layout
         * so the change takes effect.
         */
        private fun View.setBottomMargin(margin: Int) {
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                bottomMargin = margin
            }.also {
                layoutParams = it
            }
        }
    }
}
