/*
 * JAXB registry that creates empty instances of the three mapped types and wraps a MilatoType as
 * the Milato root element, so marshalled documents carry that element name and namespace.
 */
package milato.db.xml;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

@XmlRegistry
public class ObjectFactory {

	/**
	 * Namespace and local name must match the XmlElementDecl on createMilato for JAXB to map the
	 * root element.
	 */
	private final static QName _Milato_QNAME = new QName("http://db.milato/xml", "Milato");

	public ObjectFactory() {
	}

	public Bx05SeriesType createBx05SeriesType() {
		return new Bx05SeriesType();
	}
	
	public Bx05SeriseSpaceType createBx05SeriseSpaceType() {
		return new Bx05SeriseSpaceType();
	}

	public MilatoType createMilatoType() {
		return new MilatoType();
	}

	@XmlElementDecl(namespace = "http://db.milato/xml", name = "Milato")
	public JAXBElement<MilatoType> createMilato(MilatoType value) {
		// A null scope declares Milato as a global element, not one local to a class.
		return new JAXBElement<MilatoType>(_Milato_QNAME, MilatoType.class, null, value);
	}

}
