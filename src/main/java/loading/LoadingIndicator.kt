package loading

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** A spinner over a black scrim of [dimAmount] opacity (0 for none). */
@Composable
fun LoadingIndicator(dimAmount: Float) {
    Box(Modifier.fillMaxWidth().background(Color.Black.copy(alpha = dimAmount)), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}
