/* Stand-in for MathJax: math is shown as written in the page; queued callbacks run at once. */
window.MathJax = window.MathJax || {
  Hub: {
    Config: function () {},
    Queue: function () {
      for (var i = 0; i < arguments.length; i++) {
        var item = arguments[i];
        if (typeof item === 'function') item();
        else if (item && typeof item[0] === 'function') item[0].apply(null, item.slice(1));
      }
    },
    Typeset: function (element, callback) { if (typeof callback === 'function') callback(); }
  }
};
