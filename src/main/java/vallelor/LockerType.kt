package vallelor

import com.zendeno.location.ServicePointType

/**
 * An exhaustive when, so a new SydaTixType fails to compile until it is mapped here.
 */
fun SydaTixType.toLocationType(): ServicePointType = when (this) {
    SydaTixType.MyBox -> ServicePointType.MyBox
    SydaTixType.Naerboks -> ServicePointType.Naerboks
    SydaTixType.Lahiboksi -> ServicePointType.Lahiboksi
}
