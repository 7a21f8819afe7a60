/* Stand-in for the fm.checkator jQuery plugin, which no registry serves: marks the radio buttons and check
   boxes it is applied to so that fm.checkator.jquery.css can draw them larger. */
(function ($) {
  $.fn.checkator = function () {
    return this.each(function () { this.classList.add('checkator_source'); });
  };
})(jQuery);
