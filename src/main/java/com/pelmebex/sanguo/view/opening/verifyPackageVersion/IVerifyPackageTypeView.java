/*
 * Adds no methods to IGameViewBase; it serves only as a view type.
 */
package com.pelmebex.sanguo.view.opening.verifyPackageVersion;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IVerifyPackageTypeView extends IGameViewBase {
}
