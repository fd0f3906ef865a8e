/*
 * Holds five section lambdas, each a composable with an f_2 receiver that renders one showcase, so
 * a caller invokes them within an f_2 scope.
 */
package showroom

import androidx.compose.runtime.Composable
import d1.f_2

object ShowRoomComposables {
    val sectionOne: @Composable f_2.() -> Unit = {
        ButtonShowcase()
    }
    val sectionTwo: @Composable f_2.() -> Unit = {
        CellWithDescriptionAboveShowcase()
    }
    val sectionThree: @Composable f_2.() -> Unit = {
        CellWithDescriptionBelowShowcase()
    }
    val sectionFour: @Composable f_2.() -> Unit = {
        CellWithHeaderAboveShowcase()
    }
    val sectionFive: @Composable f_2.() -> Unit = {
        CellInputFieldShowcase()
    }

}
