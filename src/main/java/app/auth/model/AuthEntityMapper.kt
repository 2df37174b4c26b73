package app.auth.model

import com.samsung.android.talrivel.feature.auth.data.remote.dto.LoginResponse
import com.samsung.android.talrivel.feature.auth.domain.entity.AuthEntity

object AuthEntityMapper {
    /** A successful login reply as the signed-in user; missing required fields become "". */
    fun toAuthEntity(response: LoginResponse): AuthEntity {
        val user = response.user
        return AuthEntity(
            id = user?.id ?: "",
            email = user?.email ?: "",
            firstName = user?.firstName ?: "",
            middleName = user?.middleName,
            lastName = user?.lastName ?: "",
            nickName = user?.nickname,
            accountType = user?.accountType,
            token = response.accessToken ?: "",
            refreshToken = response.refreshToken ?: "",
            profilePicUrl = user?.profilePicUrl,
            tokenType = response.tokenType,
            expiresIn = response.expiresIn ?: 0,
            refreshTokenExpiresIn = response.refreshTokenExpiresIn ?: 0,
            role = user?.role,
            saUserId = user?.saUserId,
            orgId = user?.orgId,
            knoxSdkKey = response.sdkLicenseKey,
            isLoggedIn = true,
        )
    }
}
