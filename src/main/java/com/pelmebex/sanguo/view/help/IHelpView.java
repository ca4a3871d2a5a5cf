/*
 * Adds no calls beyond IGameViewBase and only marks the help view type.
 */
package com.pelmebex.sanguo.view.help;

import com.pelmebex.sanguo.view.IGameViewBase;

public interface IHelpView extends IGameViewBase {
}
